/*
 * Holds LoginEventCallback listeners in one process-wide list.
 */
package com.dortefen.loginsdk.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录SDK内部事件的监听登记；页面在onCreate登记、onDestroy移除
 */
public class LoginEventRegistry {

    /**
     * Copy-on-write, so register and unregister may run while the list is being read.
     */
    private static final List<LoginEventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(LoginEventCallback callback) {
        // Null and duplicates (by equals) are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregister(LoginEventCallback callback) {
        callbacks.remove(callback);
    }
}
