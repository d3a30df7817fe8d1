/*
 * Builds a parameterless encrypted request against a separate WeChat tool host for the user's
 * official-account subscription status, parsed into WeChatBindVo.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.WeChatBindVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 获取微信公众号绑定状态
 */
public class GetWeChatBindStatusTask extends BaseEncryptTask<WeChatBindVo>{
    public GetWeChatBindStatusTask() {
        super("/wxtoolweb/api/mp/getUserSubscribe", "https://wechat-api.example");
    }
}
