/*
 * Checks phone numbers and email addresses. The debug-mode query reads the package's debug flag
 * through XUtil.
 */
package com.midavik.android.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtil {

    /**
     * 开发模式（debug 包）：IM 踢下线不退出登录
     */
    public static boolean isInDevelopMode = false;

    public static boolean isInDevelopMode() {
        return XUtil.Packet().isDebug();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean checkTelephone(String phone) {
        // Requires exactly 11 digits starting with 1. For example, 13800000000 passes, while the
        // 10-digit 1380000000 fails. Null or empty input fails.
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1\\d{10}$", phone);
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }
}
