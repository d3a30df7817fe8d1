/*
 * Builds the session-info JSON for a chat with a friend. It holds the friend's mbUid as toChatId,
 * their source as toSource and a fixed senderSource, plus the "invitation" value taken from a
 * refer JSON string when one is given. parseSessionInfo turns that string into a SessionInfo, and
 * getSessionInfoStrFromFriendInfo builds it without a refer.
 */
package com.midavik.android.m.c.im.sessioninfo;

import android.text.TextUtils;

import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.common.bean.SessionInfo;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class SessionInfoHelper {

    private static final String TAG = "IMReferHelper";

    public static SessionInfo parseSessionInfo(FriendInfo friendInfo, String refer) {
        if (friendInfo == null || TextUtils.isEmpty(refer)) {
            // Returns null without building anything when the friend is null or the refer is
            // empty.
            return null;
        }
        return JsonUtils.fromJson(getSessionInfoStrFromRefer(friendInfo, refer), SessionInfo.class);
    }

    /**
     * 构建sessionInfo字符串
     *
     * @param friendInfo 好友信息
     * @param refer      refer字符串
     * @return 构建的字符串
     */
    public static String getSessionInfoStrFromRefer(FriendInfo friendInfo, String refer) {
        if (friendInfo == null) {
            // A null friend gives an empty string.
            return "";
        }
        Map<String, Object> referInfo = new HashMap<>();
        // Without a refer the map has no invitation entry; with a refer that lacks one, the entry
        // is added with a null value.
        if (!TextUtils.isEmpty(refer)) {
            Map<String, Object> rawInfoMap = JsonUtils.fromJson(refer, HashMap.class);
            referInfo.put("invitation", rawInfoMap.get("invitation"));
        }
        referInfo.put("toChatId", friendInfo.mbUid);
        referInfo.put("toSource", friendInfo.source);
        referInfo.put("senderSource", 53);
        String sessionInfoStr = JsonUtils.toJson(referInfo);
        Logger.d(TAG, "getSessionInfoStrFromRefer() sessionInfoStr = " + sessionInfoStr);
        return sessionInfoStr;
    }

    public static String getSessionInfoStrFromFriendInfo(FriendInfo friendInfo) {
        // Same as passing a null refer, so only toChatId, toSource and senderSource are set.
        return getSessionInfoStrFromRefer(friendInfo, null);
    }
}
