/*
 * Immutable holder for one account's id, source, avatar and sign, whose final package-private
 * fields are read directly by code in this package.
 */
package com.common.gmacs.core;

/**
 * 登录账号：用户ID、来源、头像与签名（业务服务端发的IM token）。
 */
public class LoginUser {
    final String userId;
    final int userSource;
    final String avatar;
    final String sign;

    public LoginUser(String userId, int userSource, String avatar, String sign) {
        this.userId = userId;
        this.userSource = userSource;
        this.avatar = avatar;
        this.sign = sign;
    }
}
