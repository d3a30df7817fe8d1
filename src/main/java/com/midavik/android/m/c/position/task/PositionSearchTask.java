/*
 * Encrypted request task that searches positions by keyword through /resumecommon/searchJobs and
 * parses the reply into PositionList.
 */
package com.midavik.android.m.c.position.task;

import com.midavik.android.m.c.position.bean.PositionList;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class PositionSearchTask extends BaseEncryptTask<PositionList> {

    private final String key;

    public PositionSearchTask(String key) {
        super("/resumecommon/searchJobs", "https://resume-api.example");
        this.key = key;
    }

    @Override
    protected void processParams() {
        // The constructor's keyword is sent as the input request parameter.
        addParams("input", key);
    }
}
