/*
 * One eagerly created instance holds login state for the whole process; the setter replaces the
 * stored exception, and passing null clears it.
 */
package com.dortefen.loginsdk.model;

/**
 * 登录SDK的用户状态
 */
public class UserCenter {

    private static final UserCenter instance = new UserCenter();

    /** 登录过程中需要跳到其他页面处理的异常，页面关闭时清空 */
    private Exception jumpToOtherException;

    public static UserCenter getUserInstance() {
        return instance;
    }

    public void setJumpToOtherException(Exception exception) {
        this.jumpToOtherException = exception;
    }
}
