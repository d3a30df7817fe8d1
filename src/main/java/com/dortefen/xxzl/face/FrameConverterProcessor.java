/*
 * Turns raw NV21 preview bytes into Bitmap frames. Each buffer is wrapped as a YuvImage,
 * compressed to JPEG at quality 100 and decoded again. The result is forwarded as a Frame covering
 * the whole image; buffers pushed before onStart supplies the controller are dropped.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * CameraData转frame
 */
public class FrameConverterProcessor extends Stage<byte[], Frame> {
    public CameraController listener;

    public FrameConverterProcessor() {
        super(false);
    }

    @Override
    public void onStart(final CameraController controller) {
        // Until this runs, push drops every buffer.
        listener = controller;
    }

    @Override
    public void push(byte[] data) throws SessionException {
        byte[] yuvData = data;
        Log.d("Camera", "new frame");
        if (listener != null) {
            int width = listener.getPreviewWidth();
            int height = listener.getPreviewHeight();

            // The size is fixed at 640x480, not taken from the controller, so buffers must be NV21
            // of exactly that size.
            YuvImage image = new YuvImage(yuvData, ImageFormat.NV21, 640, 480, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int w = listener.getPreviewWidth();
            int h = listener.getPreviewHeight();
            // The JPEG round trip is how the YUV data becomes an RGB Bitmap.
            image.compressToJpeg(new Rect(0, 0, 640, 480), 100, os);
            byte[] jpegData = os.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);

            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int previewWidth = listener.getPreviewWidth();
            int previewHeight = listener.getPreviewHeight();
            RectF rect = new RectF(0, 0, 640, 480);
            Frame tempFrame = new Frame(bitmap, rect);

            if (next != null) {
                next.push(tempFrame);
            }
        }
    }

    public static class Factory implements StageFactory {
        @Override
        public Stage create(Context context) {
            return new FrameConverterProcessor();
        }
    }
}
