package com.dortefen.certify.logic;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.face.ImageCompressor;

/**
 * Shrinks a photo before upload; the listener gets the new path on the main thread.
 */
public class CompressHelper {
    public interface OnCompressListener {
        void onFinish(String realUrl);
    }

    public static void compress(Fragment fragment, String path, final OnCompressListener listener) {
        ImageCompressor.compress(fragment, path, new ImageCompressor.Callback() {
            @Override
            public void onCompressed(String compressed) {
                listener.onFinish(compressed);
            }
        });
    }
}
