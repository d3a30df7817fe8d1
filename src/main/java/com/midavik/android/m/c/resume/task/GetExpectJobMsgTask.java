/*
 * Requests job-intention data for the resume home page, passing a slotId. The no-argument
 * constructor uses a fixed default slot, and the other lets the caller choose one.
 */
package com.midavik.android.m.c.resume.task;

import com.midavik.android.m.c.resume.vo.JobIntentionMsgVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class GetExpectJobMsgTask extends BaseEncryptTask<JobIntentionMsgVo> {
    private final String SLOT_ID = "app_yc_sy_targetjob";

    public GetExpectJobMsgTask() {
        super("/chrresumedetail/homepage", "https://resume-api.example");
        slotId = SLOT_ID;
    }

    public GetExpectJobMsgTask(String slotId) {
        super("/chrresumedetail/homepage", "https://resume-api.example");
        this.slotId = slotId;
    }

    private String slotId;

    @Override
    protected void processParams() {
        addParams("slotId", slotId);
    }
}
