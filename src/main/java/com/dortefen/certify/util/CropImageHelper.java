/*
 * Static pass-throughs to ImageUtils: one gets an image path from a returned intent, and the other
 * decodes a bitmap from a path with the given width and height.
 */
package com.dortefen.certify.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dortefen.certify.face.ImageUtils;

public class CropImageHelper {
    public static String getPath(Context context, Intent data) {
        return ImageUtils.getImagePath(context, data);
    }

    public static Bitmap getBmpFromPath(String path, int width, int height) {
        return ImageUtils.decodeBitmap(path, width, height);
    }
}
