package com.dortefen.certify.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    /**
     * The file path a camera or picker result carries: the "path" extra, else a file data URI.
     */
    public static String getImagePath(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        String path = data.getStringExtra("path");
        if (path == null && data.getData() != null && "file".equals(data.getData().getScheme())) {
            path = data.getData().getPath();
        }
        return path;
    }

    /**
     * Decodes the image subsampled to about the given size.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
