/*
 * Carries a user's or group's id, source, name, avatar, type, gender, nickname and level, and
 * builds it from a Contact, a Talk, a local UserInfoDB row or a JSON string. parseUserInfo and
 * parseGroupInfo accept the JSON only when its id and source match the requested pair; otherwise
 * they fall back to loadFromDb, which queries through GmacsProviderManager. toJsonString writes
 * the keys parseUserInfo reads, and the Parcel constructor and writeToParcel share one field order
 * so instances can pass through a Parcel.
 */
package com.common.gmacs.parse.message;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.provider.GmacsProviderManager;
import com.common.gmacs.provider.UserInfoDB;
import com.common.gmacs.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class GmacsUserInfo implements Parcelable {
    public String userId;// 独立的id，区分不同用户
    public String userName; // 用户名字
    public String avatar;
    /**
     * Together with userId this forms the lookup key used by loadFromDb and checked by both parse
     * methods.
     */
    public int userSource;
    public int userType;
    public int gender;
    public String nickName;
    public int level;

    public static final Creator<GmacsUserInfo> CREATOR = new Creator<GmacsUserInfo>() {
        @Override
        public GmacsUserInfo createFromParcel(Parcel source) {
            return new GmacsUserInfo(source);
        }

        @Override
        public GmacsUserInfo[] newArray(int size) {
            return new GmacsUserInfo[size];
        }
    };

    public GmacsUserInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, three ints, a
     * string, an int; reordering either side shifts every later value.
     */
    public GmacsUserInfo(Parcel parcel) {
        this.userId = parcel.readString();
        this.userName = parcel.readString();
        this.avatar = parcel.readString();
        this.userSource = parcel.readInt();
        this.userType = parcel.readInt();
        this.gender = parcel.readInt();
        this.nickName = parcel.readString();
        this.level = parcel.readInt();
    }

    /**
     * Copies six fields; nickName and level stay null and 0. A null contact gives null.
     */
    public static GmacsUserInfo fromContact(Contact contact) {
        if (contact == null) {
            return null;
        }
        GmacsUserInfo gmacsUserInfo = new GmacsUserInfo();
        gmacsUserInfo.userId = contact.getUserId();
        gmacsUserInfo.userSource = contact.getUserSource();
        gmacsUserInfo.userName = contact.getUserName();
        gmacsUserInfo.userType = contact.getUserType();
        gmacsUserInfo.avatar = contact.getAvatar();
        gmacsUserInfo.gender = contact.getGender();
        return gmacsUserInfo;
    }

    /**
     * Same mapping as fromContact but from the Talk's public fields, so nickName and level are
     * again left unset.
     */
    public static GmacsUserInfo fromTalk(Talk talk) {
        if (talk == null) {
            return null;
        }
        GmacsUserInfo gmacsUserInfo = new GmacsUserInfo();
        gmacsUserInfo.userId = talk.userId;
        gmacsUserInfo.userSource = talk.userSource;
        gmacsUserInfo.userName = talk.userName;
        gmacsUserInfo.userType = talk.userType;
        gmacsUserInfo.avatar = talk.avatar;
        gmacsUserInfo.gender = talk.gender;
        return gmacsUserInfo;
    }


    /**
     * Returns null when the query yields no cursor or no row; the first matching row fills the
     * fields, with id and source taken from the arguments rather than the row.
     */
    public static GmacsUserInfo loadFromDb(String id, int source) {
        GmacsUserInfo gmacsUserInfo = null;
        Cursor cursor = null;
        // Any exception from the query or the column reads is swallowed, so this method does not
        // throw from them.
        try {
            // Both key parts are bound as selection arguments, so source goes in as its decimal
            // string, e.g. 2 becomes "2".
            cursor = GmacsProviderManager.getInstance().query(UserInfoDB.CONTENT_URI, null,
                    "user_id=? AND user_source=?",
                    new String[]{id, String.valueOf(source)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                gmacsUserInfo = new GmacsUserInfo();
                gmacsUserInfo.userId = id;
                gmacsUserInfo.userSource = source;
                gmacsUserInfo.userName = cursor.getString(cursor.getColumnIndex("user_name"));
                gmacsUserInfo.userType = cursor.getInt(cursor.getColumnIndex("user_type"));
                gmacsUserInfo.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                gmacsUserInfo.level = cursor.getInt(cursor.getColumnIndex("level"));
                gmacsUserInfo.gender = cursor.getInt(cursor.getColumnIndex("gender"));
                gmacsUserInfo.nickName = cursor.getString(cursor.getColumnIndex("nick_name"));
            }
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the cursor whether the read succeeded, found nothing or
            // threw.
            if (cursor != null)
                cursor.close();
        }

        return gmacsUserInfo;
    }

    /**
     * 解析用户信息；信息为空、无法解析或与uid、sourceId不一致时从数据库读取
     *
     * @param uid         用户id
     * @param sourceId    用户来源
     * @param userInfoStr 用户信息的JSON字符串
     */
    public static GmacsUserInfo parseUserInfo(String uid, int sourceId, String userInfoStr) {

        // Three cases read the database instead of the JSON: an empty string, a string that does
        // not parse, and JSON whose id or source differ from the request.
        GmacsUserInfo gmacsUserInfo = null;
        if (TextUtils.isEmpty(userInfoStr)) {
            gmacsUserInfo = loadFromDb(uid, sourceId);
        } else {
            JSONObject obj = null;
            try {
                // A parse failure is swallowed and leaves obj null, which routes to loadFromDb
                // below.
                obj = NBSJSONObjectInstrumentation.init(userInfoStr);
            } catch (Exception e) {
            }
            if (obj == null) {
                gmacsUserInfo = loadFromDb(uid, sourceId);
            } else {
                String userId = obj.optString("user_id", "");
                // A missing user_source reads as 0, so JSON without it is accepted only when
                // sourceId is 0.
                int userSource = obj.optInt("user_source", 0);
                // uid is dereferenced here, so it must not be null once the string parses.
                // Example: uid "a", sourceId 2 with JSON user_id "a", user_source 3 fails this
                // check and loads from the database.
                if (!uid.equals(userId) || userSource != sourceId) {
                    gmacsUserInfo = loadFromDb(uid, sourceId);
                } else {
                    gmacsUserInfo = new GmacsUserInfo();
                    gmacsUserInfo.userId = userId;
                    gmacsUserInfo.userSource = userSource;
                    // Missing text fields become empty strings and missing numbers become 0.
                    gmacsUserInfo.userName = obj.optString("user_name", "");
                    gmacsUserInfo.userType = obj.optInt("user_type", 0);
                    gmacsUserInfo.gender = obj.optInt("gender", 0);
                    gmacsUserInfo.nickName = obj.optString("nick_name", "");
                    gmacsUserInfo.avatar = obj.optString("avatar", "");
                    gmacsUserInfo.level = obj.optInt("level", 0);
                }
            }
        }
        return gmacsUserInfo;
    }

    /**
     * 解析群信息；信息为空、无法解析或与uid、sourceId不一致时从数据库读取
     *
     * @param uid          群id
     * @param sourceId     群来源
     * @param groupInfoStr 群信息的JSON字符串
     */
    public static GmacsUserInfo parseGroupInfo(String uid, int sourceId, String groupInfoStr) {

        // Same flow as parseUserInfo but keyed on group_id and group_source; the group's name and
        // type are stored in userName and userType.
        GmacsUserInfo gmacsUserInfo = null;
        if (TextUtils.isEmpty(groupInfoStr)) {
            gmacsUserInfo = loadFromDb(uid, sourceId);
        } else {
            JSONObject obj = null;
            try {
                obj = NBSJSONObjectInstrumentation.init(groupInfoStr);
            } catch (Exception e) {
            }
            if (obj == null) {
                gmacsUserInfo = loadFromDb(uid, sourceId);
            } else {
                String userId = obj.optString("group_id", "");
                int userSource = obj.optInt("group_source", 0);
                if (!uid.equals(userId) || userSource != sourceId) {
                    gmacsUserInfo = loadFromDb(uid, sourceId);
                } else {
                    gmacsUserInfo = new GmacsUserInfo();
                    gmacsUserInfo.userId = userId;
                    gmacsUserInfo.userSource = userSource;
                    // gender and nickName are not read on this path, so they stay 0 and null.
                    gmacsUserInfo.userName = obj.optString("group_name", "");
                    gmacsUserInfo.userType = obj.optInt("group_type", 0);
                    gmacsUserInfo.avatar = obj.optString("avatar", "");
                    gmacsUserInfo.level = obj.optInt("level", 0);

                }

            }

        }
        return gmacsUserInfo;
    }

    /**
     * Emits the eight keys parseUserInfo reads, so feeding the output back with the same id and
     * source rebuilds the object from JSON rather than the database.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", StringUtil.nullToEmpty(userId));
            jsonObject.put("user_name", StringUtil.nullToEmpty(userName));
            jsonObject.put("avatar", StringUtil.nullToEmpty(avatar));
            jsonObject.put("user_source", userSource);
            jsonObject.put("user_type", userType);
            jsonObject.put("gender", gender);
            jsonObject.put("nick_name", StringUtil.nullToEmpty(nickName));
            jsonObject.put("level", level);
        } catch (JSONException e) {
            // A JSONException is only logged; the object is still serialized with whatever keys
            // were added before it.
            e.printStackTrace();
        }

        return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GmacsUserInfo{" +
                "userId=" + userId +
                ", userName=" + userName +
                ", avatar=" + avatar +
                ", userSource=" + userSource +
                ", userType=" + userType +
                ", gender=" + gender +
                ", nickName=" + nickName +
                ", level=" + level +
                '}';
    }

    /**
     * Writes in the order the Parcel constructor reads; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeInt(userSource);
        dest.writeInt(userType);
        dest.writeInt(gender);
        dest.writeString(nickName);
        dest.writeInt(level);
    }
}
