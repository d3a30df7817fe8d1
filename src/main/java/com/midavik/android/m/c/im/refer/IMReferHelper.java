/*
 * Merges the invitation object from a session-info JSON string into a refer JSON string and
 * returns the merged text. When the session info is empty or cannot be parsed, the original refer
 * is returned unchanged. Parse and put failures are swallowed, never thrown.
 */
package com.midavik.android.m.c.im.refer;

import android.text.TextUtils;

import com.dortefen.hrg.utils.log.Logger;

import org.json.JSONObject;

public final class IMReferHelper {
    public static final String TAG = "IMReferHelper";

    public static String getReferStrFromSessionInfo(String sessionInfoStr) {
        return getReferStr("", sessionInfoStr);
    }

    /**
     * 将会话信息中的邀请信息合并到refer中
     */
    public static String getReferStr(String referOri, String sessionInfoStr) {
        if (TextUtils.isEmpty(sessionInfoStr)) {
            return referOri;
        }
        JSONObject sessionInfoJo = null;
        try {
            sessionInfoJo = new JSONObject(sessionInfoStr);
        } catch (Exception e) {
        }
        if (sessionInfoJo == null) {
            return referOri;
        }

        // If referOri is not valid JSON, this empty object is kept, so the result holds only the
        // invitation. For example, referOri "x" with session {"invitation":{"id":"1"}} gives
        // {"invitation":{"id":"1"}}.
        JSONObject referjo = new JSONObject();
        try {
            referjo = new JSONObject(referOri);
        } catch (Exception e) {
        }

        // 具体业务处理
        if (sessionInfoJo.has(ReferField.INVITATION)) {
            try {
                referjo.put(ReferField.INVITATION, sessionInfoJo.optJSONObject(ReferField.INVITATION));
            } catch (Exception e) {
            }
        }

        String str = referjo.toString();
        Logger.d(TAG, "getReferStr() referString: " + str);
        return str;
    }
}
