/*
 * Keeps in static fields the class names of screens the host app may replace, and builds the
 * Intent that opens the chat screen. The setters overwrite the defaults. The main class name
 * starts empty, and the contact-detail name has no setter here. createToChatActivity resolves the
 * current chat class name by reflection on each call.
 */
package com.common.gmacs.utils;

import android.content.Context;
import android.content.Intent;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.parse.message.GmacsUserInfo;

/**
 * 接入方可替换的界面：主界面、聊天页、网页与联系人详情的类名，以及打开聊天页的 Intent。
 */
public class GmacsUiUtil {
    private static String mainClassName = "";
    private static String chatClassName = "com.android.gmacs.activity.GmacsChatActivity";
    private static String browserClassName = "com.android.gmacs.activity.GmacsWebViewActivity";
    private static String contactDetailClassName = "com.android.gmacs.activity.GmacsContactDetailInfoActivity";

    public static void setMainClassName(String className) {
        mainClassName = className;
    }

    public static void setChatClassName(String className) {
        chatClassName = className;
    }

    public static void setBrowserClassName(String className) {
        browserClassName = className;
    }

    public static String getMainClassName() {
        return mainClassName;
    }

    public static String getContactDetailClassName() {
        return contactDetailClassName;
    }

    /**
     * 打开与 userInfo 的聊天页；extra 原样带给聊天页。
     */
    public static Intent createToChatActivity(Context context, String extra, GmacsUserInfo userInfo) throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException when a replaced name does not resolve. The
        // talkType extra is always the normal single-chat value, whatever the user info.
        Intent intent = new Intent(context, Class.forName(chatClassName));
        intent.putExtra("extra", extra);
        intent.putExtra("talkType", Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
        intent.putExtra("userInfo", userInfo);
        return intent;
    }
}
