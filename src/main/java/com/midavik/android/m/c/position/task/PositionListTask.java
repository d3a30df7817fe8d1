/*
 * Encrypted request task that fetches the target-job position tree from the
 * /resumecommon/targetJobs path and parses it into PositionList.
 */
package com.midavik.android.m.c.position.task;

import com.midavik.android.m.c.position.bean.PositionList;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 职位列表task
 */
public class PositionListTask extends BaseEncryptTask<PositionList> {

    public PositionListTask() {
        super("/resumecommon/targetJobs", "https://resume-api.example");

    }
}
