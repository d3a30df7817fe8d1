/*
 * Reads and writes images for the crop screens: decode shrinks large images by a power of two, and
 * save writes JPEG at quality 90. Both return null on any exception instead of throwing.
 */
package com.midavik.android.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪页读写图片
 */
class CropUtil {

    /** 读图时长边不超过这个尺寸 */
    private static final int MAX_SIDE = 2048;

    /**
     * Two passes: the first reads only the size, the second decodes with a sample size, and the
     * stream is reopened because the first pass consumed it. E.g. for 5000x3000, 5000 and 2500 are
     * both over 2048, so sample ends at 4, giving about 1250x750.
     */
    static Bitmap decode(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // If the size could not be read, outWidth and outHeight are -1, the loop does not run,
            // and sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 存成 JPEG；saveUri 为空时存到 cache 下。返回文件路径，失败为 null
     */
    static String save(Context context, Bitmap bitmap, Uri saveUri) {
        // Uses saveUri's path component as a file path; a null Uri or one without a path gets a
        // time-stamped name such as cropped_<millis>.jpg in the cache folder.
        File file = saveUri != null && saveUri.getPath() != null ? new File(saveUri.getPath())
                : new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
