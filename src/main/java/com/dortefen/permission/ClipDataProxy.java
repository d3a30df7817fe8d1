/*
 * Logs each plain-text clip creation under TAG, then returns what ClipData.newPlainText builds,
 * unchanged.
 */
package com.dortefen.permission;

import android.content.ClipData;
import android.util.Log;

public class ClipDataProxy {

    public static String TAG = "ASM:HOOK:ClipData";

    public static ClipData newPlainText(CharSequence label, CharSequence text) {
        Log.d(TAG, "newPlainText");
        return ClipData.newPlainText(label, text);
    }
}
