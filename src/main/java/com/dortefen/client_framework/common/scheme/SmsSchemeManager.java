/*
 * Singleton that holds the jump key from an SMS launch until it is read or cleared, plus a check
 * for SMS landing links.
 */
package com.dortefen.client_framework.common.scheme;

import android.text.TextUtils;

/**
 * 短信启动渠道jumpKey管理
 */
public class SmsSchemeManager {

    private String smsJumpKey = null;

    private static class Singleton {
        private static SmsSchemeManager INSTANCE = new SmsSchemeManager();
    }

    public static SmsSchemeManager getInstance() {
        return Singleton.INSTANCE;
    }

    public void callActionBySms(String jumpKey) {
        smsJumpKey = jumpKey;
    }

    public String getSmsJumpKey() {
        return smsJumpKey;
    }

    public void clearSmsJumpKey() {
        if (!TextUtils.isEmpty(smsJumpKey)) {
            smsJumpKey = null;
        }
    }

    /**
     * url must not be null; only the exact http and https prefixes count, compared
     * case-sensitively.
     */
    public static boolean isSMSHttp(String url) {
        return url.startsWith("http://c.recruit.example") ||
                url.startsWith("https://c.recruit.example");
    }
}
