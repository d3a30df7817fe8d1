/*
 * Converts HTML into plain text with Html.fromHtml in legacy mode, which drops tags as well as
 * decoding entities; null input gives an empty string.
 */
package com.dortefen.client_framework.utils;

import android.text.Html;

public final class EscapeUtils {

    private EscapeUtils() {
    }

    /**
     * HTML 转义字符还原为文字
     */
    public static String EscapeString(String str) {
        if (str == null) return "";
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
