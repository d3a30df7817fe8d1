/*
 * Builds an encrypted request for a chat's basic data, keyed by the caller's sessionInfo and
 * parsed into ChatBasicVo.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.ChatBasicVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.hrg.utils.log.Logger;

/**
 * 获取chat基本数据接口
 */
public class GetChatBasicTask extends BaseEncryptTask<ChatBasicVo> {

    public GetChatBasicTask(String sessionInfo) {
        super("/im/chatBasicData", "https://seeker-api.example");
        addParams("sessionInfo", sessionInfo);
        // Each construction logs the raw sessionInfo under the IMReferHelper tag, before the
        // request is sent.
        Logger.d("IMReferHelper", "GetChatBasicTask() called with: sessionInfo: " + sessionInfo);
    }
}
