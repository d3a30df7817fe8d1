/*
 * Resolves a short link into an action, typed as SmsJumpVo. The constructor stores the link, and
 * processParams sends it under the lowercase key "tinyurl".
 */
package com.midavik.android.m.c.home.task;

import com.midavik.android.m.c.home.beans.SmsJumpVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class SmsJumpRouterTask extends BaseEncryptTask<SmsJumpVo> {
    private String mTinyUrl;
    private static String PATH = "/nhrtinyurlweb/api/getActionByTinyUrl";

    public SmsJumpRouterTask(String tinyUrl) {
        super(PATH, "https://jobs.example");
        mTinyUrl = tinyUrl;
    }

    @Override
    protected void processParams() {
        addParams("tinyurl", mTinyUrl);
    }
}
