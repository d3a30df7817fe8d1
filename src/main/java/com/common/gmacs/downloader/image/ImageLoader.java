package com.common.gmacs.downloader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.common.gmacs.downloader.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 取图片（网络地址或本地路径）并按最大宽高缩小解码，结果回到主线程。
 */
public class ImageLoader {
    /**
     * Two worker threads, so at most two loads run at once and the rest queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * maxWidth/maxHeight 为 0 时不缩小。
     */
    public ImageContainer get(final String url, final ImageListener listener, final int maxWidth, final int maxHeight,
                              ImageView.ScaleType scaleType, int defaultImageResId, int errorImageResId) {
        // Returned before loading ends; its bitmap stays null until onResponse runs.
        final ImageContainer container = new ImageContainer();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = read(url);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only outWidth and outHeight, without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int sample = 1;
                    // Doubles the sample while halving once more would still reach either bound.
                    // E.g. 4000x3000 with bounds 1000x1000 goes to 2, then to 4 (4000/4 = 1000),
                    // and stops there since 4000/8 = 500 and 3000/8 = 375, so the image decodes at
                    // about 1000x750.
                    while (maxWidth > 0 && maxHeight > 0
                            && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
                        sample *= 2;
                    }
                    // A fresh Options clears inJustDecodeBounds, so this pass decodes the pixels.
                    options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    container.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // decodeByteArray returns null for data it cannot decode, and that is reported
                    // as an error.
                    if (container.bitmap == null) {
                        throw new VolleyError("not an image: " + url);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(container, false);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any other exception is rewrapped and keeps only its message.
                            listener.onErrorResponse(e instanceof VolleyError ? (VolleyError) e : new VolleyError(e.getMessage()));
                        }
                    });
                }
            }
        });
        return container;
    }

    private static byte[] read(String url) throws Exception {
        InputStream in;
        HttpURLConnection conn = null;
        // A url starting with http, including https, goes over the network; anything else is read
        // as a file path.
        if (url.startsWith("http")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                in = conn.getInputStream();
            } catch (Exception e) {
                // Disconnects here because the finally below is not reached when opening the
                // stream fails.
                conn.disconnect();
                throw e;
            }
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Reads in 8 KB chunks until read returns -1.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static class ImageContainer {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }
}
