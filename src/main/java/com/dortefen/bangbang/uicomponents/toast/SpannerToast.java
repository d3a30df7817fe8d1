/*
 * Forwards all four arguments unchanged to SimpleToast.makeText and returns the Toast it builds;
 * this method never calls show itself.
 */
package com.dortefen.bangbang.uicomponents.toast;

import android.content.Context;
import android.text.SpannableString;
import android.widget.Toast;

/**
 * 带样式文字的提示：文字连同其span放进SimpleToast的布局
 */
public class SpannerToast {

    public static Toast makeText(Context context, SpannableString text, int duration, int type) {
        return SimpleToast.makeText(context, text, duration, type);
    }
}
