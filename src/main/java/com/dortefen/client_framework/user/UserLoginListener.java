package com.dortefen.client_framework.user;

/**
 * 退出登录，由 app 实现（ServiceProvider 绑定）
 */
public interface UserLoginListener {

    /**
     * IM 端退出，reason 为 IM 的退出原因
     */
    void imLogout(int reason);

    /**
     * 用户在页面上退出
     */
    void uiLogout();
}
