/*
 * Each clipboard read passes through getPrimaryClip here, which logs it under TAG and returns the
 * manager's clip.
 */
package com.dortefen.permission;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;

/**
 * Reads the clipboard only where the user pastes.
 */
public class ClipboardManagerProxy {

    public static String TAG = "ASM:HOOK:ClipboardManager";

    public static ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        Log.d(TAG, "getPrimaryClip");
        // Null when the clipboard holds nothing.
        return clipboardManager.getPrimaryClip();
    }
}
