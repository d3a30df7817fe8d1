/*
 * Thread that drains a queue of camera frames, compresses each to a 640x480 JPEG and appends it to
 * an AES-encrypted file at FaceImageUtils.getVideoPath(). CameraStage fills frameQueue and calls
 * stopEncoding. The loop runs while running is true, then flushes and closes the stream.
 */
package com.dortefen.xxzl.face;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public class VideoEncoder extends Thread {

    /**
     * A Vector, so the camera thread's adds and this thread's removes are synchronized; one
     * 640x480 NV21 frame is 640*480*3/2 = 460,800 bytes.
     */
    public final Vector<byte[]> frameQueue;
    public CipherOutputStream output;
    public volatile boolean running = true;
    public final int width;
    public final int height;

    /**
     * The size is fixed at 640x480 whatever the preview reports. The cipher is keyed with
     * FaceImageUtils.aesKey, which XZFace sets to the order id. If opening the file throws, output
     * stays null.
     */
    public VideoEncoder(CameraController session) {
        Log.d("mmm", "VideoThread");
        session.getPreviewWidth();
        width = 640;
        height = 480;
        frameQueue = new Vector<>();
        byte[] iFrame = new byte[width * height * 3 / 2];
        MediaFormat mformat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        mformat.setInteger(MediaFormat.KEY_BIT_RATE, 720000);
        mformat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        mformat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mformat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        try {
            Cipher cipher = FaceMath.createAesCipher(FaceImageUtils.aesKey);
            output = new CipherOutputStream(new FileOutputStream(FaceImageUtils.getVideoPath()), cipher);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Discards queued frames and waits for run to finish closing the file; calling it from this
     * thread itself would block forever in join.
     */
    public void stopEncoding() {
        running = false;
        frameQueue.clear();
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void run() {
        setName("face");
        // Polls the queue; each frame is compressed at quality 60 and flushed through the cipher
        // stream, so the JPEGs sit back to back in one file. An exception on one frame is printed
        // and the loop goes on.
        while (running) {
            // each queued NV21 frame is written as an encrypted JPEG
            byte[] current = null;
            try {
                if (!frameQueue.isEmpty()) {
                    current = frameQueue.remove(0);
                    YuvImage yuv = new YuvImage(current, ImageFormat.NV21, width, height, null);
                    yuv.compressToJpeg(new Rect(0, 0, width, height), 60, output);
                    output.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Closing the CipherOutputStream finishes the cipher and writes its final block.
        if (null != output) {
            Log.d("File", "video close");
            try {
                output.flush();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
