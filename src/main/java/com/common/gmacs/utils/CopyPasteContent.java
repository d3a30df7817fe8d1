/*
 * Puts text on the system clipboard as plain text with no label. It does nothing when the
 * clipboard service is unavailable.
 */
package com.common.gmacs.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到剪贴板。
 */
public class CopyPasteContent {
    public static void copy(CharSequence content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }
}
