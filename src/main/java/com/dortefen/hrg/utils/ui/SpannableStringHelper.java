package com.dortefen.hrg.utils.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字高亮
 */
public class SpannableStringHelper {

    /**
     * 把text中的key标成color后显示到textView
     *
     * @param ignoreCase 是否忽略大小写
     * @param start      从text的这个位置开始找key
     */
    public static void setForegroundColor(TextView textView, String text, String key, int color, boolean ignoreCase, int start) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String source = ignoreCase ? text.toLowerCase() : text;
        String target = ignoreCase ? key.toLowerCase() : key;
        int index = source.indexOf(target, Math.max(start, 0));
        if (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
