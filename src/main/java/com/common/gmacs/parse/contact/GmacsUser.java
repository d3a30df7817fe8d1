/*
 * Singleton with no state of its own. Each getter reads the current value from ClientManager, so
 * the results follow whichever client is bound there.
 */
package com.common.gmacs.parse.contact;

import com.common.gmacs.core.ClientManager;

/**
 * 当前登录的账号。
 */
public class GmacsUser {
    private static final GmacsUser INSTANCE = new GmacsUser();

    public static GmacsUser getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return ClientManager.getInstance().getUserId();
    }

    public int getSource() {
        return ClientManager.getInstance().getSource();
    }

    public String getDeviceId() {
        return ClientManager.getInstance().getDeviceId();
    }
}
