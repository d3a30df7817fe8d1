/*
 * Stores privacy consent as one boolean in private preferences, reached through the Application
 * from ServiceProvider. The value reads as false until setPrivacyAgree(true) runs. Writes use
 * apply, so they reach disk later but are visible to the next read in the same process at once.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 用户是否同意了隐私协议
 */
public final class PrivacyHelper {

    private static final String SP_NAME = "yc_privacy";
    private static final String KEY_AGREE = "agree_privacy";

    private PrivacyHelper() {
    }

    public static boolean isAgreePrivacy() {
        return ServiceProvider.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_AGREE, false);
    }

    public static void setPrivacyAgree(boolean agree) {
        ServiceProvider.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
