/*
 * Writes a Bitmap to a file as JPEG, first creating any missing parent folders, and reports the
 * outcome as a boolean.
 */
package com.dortefen.client_framework.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 以 JPEG 保存图片，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a failure shows up as an IOException when the
            // stream opens, which then returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress reports an encoding failure
            // through its return value, which becomes the result here.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the file handle on every path. A close error is ignored
            // because the result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
