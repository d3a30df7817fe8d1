/*
 * Holds the resume-type codes passed with the raw XML to resumeInsertDBAndNotify: System003Message
 * sends RESUME_TYPE_APPLY and System004Message sends RESUME_TYPE_CHECKPHONE.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

/**
 * 当收到简历入库消息时要执行的方法，
 */
public final class ResumeHelper {
    // 应聘简历
    public static final int RESUME_TYPE_APPLY = 0;
    // 电话邀请简历
    public static final int RESUME_TYPE_CHECKPHONE = 1;
    //上次显示通知的时间
    private static long mLastNotificationTime = 0;

    public static void resumeInsertDBAndNotify(String msgXMLStr, int resumeType) {
    }

    public static void showMessage(String content, String ticker, int type) {
    }
}
