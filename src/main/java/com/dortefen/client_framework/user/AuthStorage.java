/*
 * Reads the saved PPU and uid from a private SharedPreferences file. getCurAuthInfo returns null
 * when no PPU is stored, and clear removes everything in that file.
 */
package com.dortefen.client_framework.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 登录凭证（PPU 与 uid）的本地存储
 */
public final class AuthStorage {

    private static final String SP_NAME = "yc_auth";
    private static final String KEY_PPU = "ppu";
    private static final String KEY_UID = "uid";

    private AuthStorage() {
    }

    public static class AuthInfo {
        public final String ppu;
        public final long uid;

        AuthInfo(String ppu, long uid) {
            this.ppu = ppu;
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Prints only the uid and leaves the PPU out of the string.
            return "AuthInfo{uid=" + uid + "}";
        }
    }

    private static SharedPreferences sp() {
        // The application is looked up through ServiceProvider on each call rather than cached.
        return ServiceProvider.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 已保存的凭证，没有时为 null
     */
    public static AuthInfo getCurAuthInfo() {
        String ppu = sp().getString(KEY_PPU, null);
        if (TextUtils.isEmpty(ppu)) {
            return null;
        }
        // A PPU without a stored uid yields uid -101, which UserCenter treats as no user.
        return new AuthInfo(ppu, sp().getLong(KEY_UID, -101L));
    }

    static void clear() {
        sp().edit().clear().apply();
    }
}
