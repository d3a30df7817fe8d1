/*
 * Singleton that holds the jump key from an ordinary scheme launch until later code reads and
 * clears it.
 */
package com.dortefen.client_framework.common.scheme;

import android.text.TextUtils;

/**
 * 普通Scheme启动渠道jumpKey管理
 */
public class CommonSchemeManager {

    /**
     * Static, so the key belongs to the class rather than to the singleton instance.
     */
    private static String mJumpKey = null;

    private static class Singleton {
        private static CommonSchemeManager INSTANCE = new CommonSchemeManager();
    }

    public static CommonSchemeManager getInstance() {
        return Singleton.INSTANCE;
    }

    public void setJumpKey(String jumpKey) {
        mJumpKey = jumpKey;
    }

    public String getJumpKey() {
        return mJumpKey;
    }

    public void clearJumpKey() {
        // Only a non-empty key is reset to null; an empty string is left as it is.
        if (!TextUtils.isEmpty(mJumpKey)) {
            mJumpKey = null;
        }
    }
}
