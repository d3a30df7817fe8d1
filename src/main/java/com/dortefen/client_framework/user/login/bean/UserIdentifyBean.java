/*
 * Serializable response bean; its UserInfo counts as fetched once it holds a non-empty uid.
 */
package com.dortefen.client_framework.user.login.bean;

import java.io.Serializable;

/**
 * 用户身份接口的结果
 */
public class UserIdentifyBean implements Serializable {

    public UserInfo userInfo;

    public static class UserInfo implements Serializable {
        /**
         * Kept as a string here, unlike the long uid in User.
         */
        public String uid;
        public String phone;
        public String name;
        public String photo;
        // "0"：还没有简历
        public String hasResume;
        public int userIdentity;

        // 取到了用户 uid 即为成功
        public boolean isGetUserInfoSuccess() {
            // Null and "" both count as failure.
            return uid != null && uid.length() > 0;
        }

        public String getHasResume() {
            return hasResume;
        }
    }
}
