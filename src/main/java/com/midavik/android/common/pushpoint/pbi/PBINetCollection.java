/*
 * Serializes the pointer last recorded by PBIManager.updatePoint into a JSON string, or returns an
 * empty string when none has been recorded yet.
 */
package com.midavik.android.common.pushpoint.pbi;

import com.midavik.android.common.utils.ActivityStackManager;
import com.midavik.android.common.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class PBINetCollection {
    public static String getCollection() {
        PBIPointer pointer = PBIManager.getCurrentPbiPointer();
        if (pointer != null) {
            return getRAS(pointer);
        } else {
            return "";
        }
    }

    public static String getRAS(PBIPointer pbiPointer) {
        String o;
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset pointer fields are left
            // out; a JSONException keeps only the keys added before it.
            obj.put("action", pbiPointer.mAction);
            obj.put("page", pbiPointer.mPage);
            obj.put("block", pbiPointer.mBlock);
            obj.put("itemId", pbiPointer.mItemId);
            obj.put("itemType", pbiPointer.mItemType);
            obj.put("itemIndex", pbiPointer.mItemIndex);
            obj.put("sourcePage", "");
            // Read from the top activity when serializing, not from the pointer's mTargetPage.
            obj.put("targetPage", ActivityStackManager.getTopActivity());
            obj.put("stids", pbiPointer.mStids);
            obj.put("time", pbiPointer.mTime);
            obj.put("extra", pbiPointer.mExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if (!(obj instanceof JSONObject)) {
            o = obj.toString();
        } else {
            // obj is always a JSONObject here, so the returned string comes from the
            // instrumentation helper.
            o = NBSJSONObjectInstrumentation.toString(obj);
        }

        LogUtil.e("PBIPoint", "pbiOnLine:" + o);

        return o;
    }
}
