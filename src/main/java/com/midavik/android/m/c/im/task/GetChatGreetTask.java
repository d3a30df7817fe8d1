/*
 * Builds a parameterless encrypted request for the IM greeting template settings and parses the
 * reply into ChatGreetSetVo.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.ChatGreetSetVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 获取chat打招呼设置的信息
 */
public class GetChatGreetTask extends BaseEncryptTask<ChatGreetSetVo> {
    public GetChatGreetTask() {
        super("/im/getImTemplate", "https://seeker-api.example");
    }
}
