/*
 * Holds the uid fixed at creation and a head image that is set only from within the package.
 */
package com.dortefen.client_framework.user;

/**
 * 当前登录用户
 */
public class User {

    private long uid;
    private String userHead;

    public User(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public String getUserHead() {
        return userHead;
    }

    void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
