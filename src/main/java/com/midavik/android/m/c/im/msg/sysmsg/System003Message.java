package com.midavik.android.m.c.im.msg.sysmsg;

/**
 * 入库简历 消息, msgtype = 2 并且 tid 为 003
 */
public class System003Message extends SystemMessage {

    @Override
    protected void onDispose() {
        // Stored as an applied resume; the 004 checkPhone type uses RESUME_TYPE_CHECKPHONE
        // instead.
        ResumeHelper.resumeInsertDBAndNotify(getXmlData(), ResumeHelper.RESUME_TYPE_APPLY); // 简历入库简历
    }
}
