/*
 * Sets the system sans-serif-medium typeface at normal style on the given view without loading any
 * font file; a null view is skipped.
 */
package com.dortefen.client_framework.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public final class FontUtil {

    private FontUtil() {
    }

    /**
     * 数字使用的中粗字体
     */
    public static void setDon58MediumFont(TextView textView) {
        if (textView == null) return;
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
