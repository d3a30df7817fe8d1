package com.dortefen.certify.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo to at most 1280 px as JPEG 80 in the cache, off the main thread; the callback
 * gets the new path (or the original one when it can't be shrunk) on the main thread.
 */
public class ImageCompressor {
    public interface Callback {
        void onCompressed(String path);
    }

    public static void compress(Fragment fragment, final String path, final Callback callback) {
        final File cacheDir = fragment.requireContext().getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = path;
                Bitmap bitmap = ImageUtils.decodeBitmap(path, 1280, 1280);
                if (bitmap != null) {
                    File out = new File(cacheDir, "certify_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream os = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                        result = out.getAbsolutePath();
                    } catch (IOException ignored) {
                    }
                }
                final String compressed = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompressed(compressed);
                    }
                });
            }
        }).start();
    }
}
