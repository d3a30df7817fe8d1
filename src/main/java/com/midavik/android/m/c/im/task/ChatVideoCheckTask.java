/*
 * Builds an encrypted request to the IM video-check endpoint that sends only the caller's
 * sessionInfo and parses the reply into ChatCheckVideoVo.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.ChatCheckVideoVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * Chat视频检测接口
 */
public class ChatVideoCheckTask extends BaseEncryptTask<ChatCheckVideoVo> {


    public ChatVideoCheckTask(String sessionInfo) {
        super("/im/videoCheck", "https://seeker-api.example");
        addParams("sessionInfo", sessionInfo);
    }
}
