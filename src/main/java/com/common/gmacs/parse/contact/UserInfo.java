/*
 * User data filled from a server JSON object by fill. getNameToShow chooses between the remark
 * name and the user name.
 */
package com.common.gmacs.parse.contact;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 用户信息，以及与当前账号的会话标记（置顶、免打扰）。
 */
public class UserInfo {
    public String id;
    public int source;
    public String name;
    public String avatar;
    public int gender;
    public int userType;
    public Remark remark;
    public boolean isSilent;
    public boolean isStickPost;
    /**
     * Read from update_time; 0 when the key is absent.
     */
    public long lastUpdateTime;

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 有备注名时显示备注名。
     */
    public String getNameToShow() {
        // E.g. a remark_name of "Mom" shows "Mom". A null remark or an empty remark_name falls
        // back to name.
        if (remark != null && !TextUtils.isEmpty(remark.remark_name)) {
            return remark.remark_name;
        }
        return name;
    }

    /**
     * Missing keys become empty strings, 0 or false. remark is null when its key is absent or not
     * an object, which getNameToShow allows for.
     */
    protected void fill(JSONObject jo) {
        id = jo.optString("user_id");
        source = jo.optInt("user_source");
        name = jo.optString("user_name");
        avatar = jo.optString("avatar");
        gender = jo.optInt("gender");
        userType = jo.optInt("user_type");
        remark = Remark.parse(jo.optJSONObject("remark"));
        isSilent = jo.optBoolean("is_silent");
        isStickPost = jo.optBoolean("is_stick_post");
        lastUpdateTime = jo.optLong("update_time");
    }
}
