/*
 * Serializable user profile: names, id, position, photo path, mobile and talkFlag, all as strings.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String nickname;
    public String name;
    public String id;
    public String position; // 职位
    public String photoPath; // 头像
    public String mobile;
    public String talkFlag;
}
