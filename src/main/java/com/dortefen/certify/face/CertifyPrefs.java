/*
 * Stores the ppu, appId, userId, pageId and refer strings of a session in the private
 * certify_session preferences, one key each, and every getter returns null when its key was never
 * written. One shared instance serves all callers.
 */
package com.dortefen.certify.face;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session of the last certification, kept so a recreated page can restore it.
 */
public class CertifyPrefs {
    private static CertifyPrefs instance;
    private final SharedPreferences sp;

    private CertifyPrefs(Context context) {
        // The application context is kept because the single instance outlives whichever page
        // first asked for it.
        sp = context.getApplicationContext().getSharedPreferences("certify_session", Context.MODE_PRIVATE);
    }

    public static synchronized CertifyPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new CertifyPrefs(context);
        }
        return instance;
    }

    public void setPpu(String ppu) {
        // apply writes to disk in the background, but a getter called right after still sees the
        // new value through the in-memory copy.
        sp.edit().putString("ppu", ppu).apply();
    }

    public String getPpu() {
        return sp.getString("ppu", null);
    }

    public void setAppId(String appId) {
        sp.edit().putString("appId", appId).apply();
    }

    public String getAppId() {
        return sp.getString("appId", null);
    }

    public void setUserId(String userId) {
        sp.edit().putString("userId", userId).apply();
    }

    public String getUserId() {
        return sp.getString("userId", null);
    }

    public void setPageId(String pageId) {
        sp.edit().putString("pageId", pageId).apply();
    }

    public String getPageId() {
        return sp.getString("pageId", null);
    }

    public String getRefer() {
        return sp.getString("refer", null);
    }
}
