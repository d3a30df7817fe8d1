/*
 * Builds a parameterless encrypted request for the list of chat dislike reasons and parses the
 * reply into UnfitReasonVo.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.UnfitReasonVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 获取Chat不合适的原因
 */
public class GetChatUnfitReasonTask extends BaseEncryptTask<UnfitReasonVo> {

    public GetChatUnfitReasonTask() {
        super("/im/dislikeReason", "https://seeker-api.example");
    }
}
