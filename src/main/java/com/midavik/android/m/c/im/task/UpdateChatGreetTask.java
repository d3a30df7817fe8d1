/*
 * Stores the greeting on/off flag and the chosen template ids, then sends them to the
 * template-setting endpoint; the reply is typed as a plain String.
 */
package com.midavik.android.m.c.im.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * Chat 修改打招呼语的设置
 */
public class UpdateChatGreetTask extends BaseEncryptTask<String> {

    private String open;
    private String templateIds;

    public UpdateChatGreetTask(String open, String templateIds) {
        super("/im/setImTemplate", "https://seeker-api.example");
        this.open = open;
        this.templateIds = templateIds;
    }

    /**
     * Both values are sent exactly as given, with no null substitution.
     */
    @Override
    protected void processParams() {
        addParams("open", open);
        addParams("templateIds", templateIds);
    }
}
