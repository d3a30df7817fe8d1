/*
 * Keeps a process-wide registry of click-tracking pointers keyed by view identity, and remembers
 * which pointer was clicked last. A screen builds a manager with its page name, and put registers
 * each pointer under its resolved view key; click listeners later look it up by view, fill item
 * data, and pass it to updatePoint for PBINetCollection to read.
 */
package com.midavik.android.common.pushpoint.pbi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PBIManager {
    private String page;
    private Activity activity;
    /**
     * Shared by every manager instance; a later put under the same key replaces the earlier
     * pointer.
     */
    public static Map<String, PBIPointer> pbiMap = new HashMap<>();
    private static PBIPointer currentPbiPointer;

    public PBIManager(Activity activity, String page) {
        this.page = page;
        this.activity = activity;
    }

    public void put(PBIPointer pbiPointer){
        pbiPointer.putPage(page);
        // build must run after the view exists in the activity, or viewId stays null and the
        // pointer is stored under the null key.
        pbiPointer.build(activity);
        pbiMap.put(pbiPointer.viewId, pbiPointer);
    }

    public static PBIPointer putData(View view, String itemId) {
        return putData(view, itemId, null, null);
    }

    public static PBIPointer putData(View view, String itemId, String extra, String stids) {
        PBIPointer pbiPointer = getPbiPointer(view);
        if (pbiPointer == null) {
            return null;
        }

        // Empty arguments keep the pointer's earlier values, so putData(view, "") leaves mItemId
        // unchanged.
        if (!TextUtils.isEmpty(itemId)) {
            pbiPointer.mItemId = itemId;
        }
        if (!TextUtils.isEmpty(extra)) {
            pbiPointer.mExtra = extra;
        }
        if (!TextUtils.isEmpty(stids)) {
            pbiPointer.mStids = stids;
        }
        return pbiPointer;
    }

    public static PBIPointer getPbiPointer(View view) {
        String hashCode = PBIManager.toString(view);
        return pbiMap.get(hashCode);
    }

    public static void updatePoint(PBIPointer pbiPointer) {
        if (pbiPointer != null) {
            currentPbiPointer = pbiPointer;
            LogUtil.e("PBIPoint", "pbi:" + pbiPointer.toString());
        }
    }

    public static PBIPointer getCurrentPbiPointer() {
        return currentPbiPointer;
    }

    public static String toString(Object o) {
        // Same format as Object's default toString: a Button whose hashCode is 0x1a2b gives
        // android.widget.Button@1a2b, so the key follows the view instance's hashCode.
        return o == null ? null : o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }
}
