/*
 * The input and pixels buffers are allocated once and reused for every frame, so each feed
 * overwrites the previous frame's values. detect is left to subclasses. DetectionBox carries one
 * result with a flag that can be flipped after it is made.
 */
package com.dortefen.xxzl.face;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.tensorflow.lite.Interpreter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * A TFLite model read from the assets, with a square float input of inputSize pixels normalised
 * by (value - mean) / std. scale maps model coordinates back to input pixels.
 */
public abstract class DetectorBase<T> {
    public final Interpreter interpreter;
    public final ByteBuffer input;
    public final int inputSize;
    public final float scale;
    private final float mean;
    private final float std;
    private final int[] pixels;

    public DetectorBase(AssetManager assetManager, String modelFilename, int inputSize, float mean, float std) throws IOException {
        this.interpreter = new Interpreter(loadModelFile(assetManager, modelFilename));
        this.inputSize = inputSize;
        // scale equals inputSize; for example, inputSize 160 gives 160.0f.
        this.scale = inputSize;
        this.mean = mean;
        this.std = std;
        this.pixels = new int[inputSize * inputSize];
        // Four bytes per float and three channels per pixel: inputSize 160 gives 4*3*160*160 =
        // 307200 bytes, in native byte order.
        this.input = ByteBuffer.allocateDirect(4 * 3 * inputSize * inputSize).order(ByteOrder.nativeOrder());
    }

    private static MappedByteBuffer loadModelFile(AssetManager assets, String modelFilename) throws IOException {
        try (AssetFileDescriptor fd = assets.openFd(modelFilename);
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            // Maps only the model's slice of the asset file, read-only; openFd throws for a
            // compressed asset, and the mapping stays usable after the stream and descriptor
            // close.
            return in.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
        }
    }

    /**
     * Fills the input buffer from a bitmap of inputSize x inputSize.
     */
    protected void feed(Bitmap bitmap) {
        // The bitmap must be at least inputSize in each dimension or getPixels throws; a larger
        // bitmap contributes only its top-left square.
        bitmap.getPixels(pixels, 0, inputSize, 0, 0, inputSize, inputSize);
        // Rewinding makes the new frame overwrite the old one from position 0.
        input.rewind();
        for (int p : pixels) {
            // Channels are written in R, G, B order from the ARGB int, and alpha is dropped; for
            // example, with mean 127.5 and std 127.5, a red byte of 255 becomes 1.0 and a red byte
            // of 0 becomes -1.0.
            input.putFloat((((p >> 16) & 0xFF) - mean) / std);
            input.putFloat((((p >> 8) & 0xFF) - mean) / std);
            input.putFloat(((p & 0xFF) - mean) / std);
        }
    }

    public abstract List<T> detect(Bitmap bitmap);

    /**
     * A found box with its score; suppressed marks an overlapping box to drop.
     */
    public static class DetectionBox {
        public final String id;
        public final String title;
        public final float score;
        private final RectF rect;
        /**
         * The only mutable field, so a filtering pass can mark a box in place.
         */
        public boolean suppressed;

        public DetectionBox(String id, String title, float score, RectF rect) {
            this.id = id;
            this.title = title;
            this.score = score;
            this.rect = rect;
        }

        public RectF getRect() {
            return rect;
        }
    }
}
