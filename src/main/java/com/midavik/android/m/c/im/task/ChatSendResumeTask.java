/*
 * Builds an encrypted request to the resume-delivery endpoint, parsed into ChatSendResumeVo; the
 * constructor sets both parameters: the caller's sessionInfo and a fixed slotid.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.ChatSendResumeVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * Chat 转发简历接口
 */
public class ChatSendResumeTask extends BaseEncryptTask<ChatSendResumeVo> {
    public ChatSendResumeTask(String sessionInfo) {
        super("/resumedelivery/improcess", "https://seeker-api.example");
        addParams("sessionInfo", sessionInfo);
        addParams("slotid", "app_chr_biz_search_chr_resume");
    }
}
