/*
 * Wraps Color.parseColor so that bad input, such as null, an unknown name or "#12", yields opaque
 * black instead of an exception.
 */
package com.dortefen.client_framework.utils;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * 解析颜色字符串，无法解析时为黑色
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
