/*
 * Sets text on a TextView, mapping null to an empty string and skipping a null view, so callers
 * need no checks.
 */
package com.dortefen.client_framework.utils.viewutil;

import android.text.TextUtils;
import android.widget.TextView;

public final class TextViewUtil {

    private TextViewUtil() {
    }

    /**
     * 文字为空时显示空字符串
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) return;
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
