/*
 * Fetches tips for writing the job-content part of a work entry; no parameters are sent, so
 * processParams stays empty.
 */
package com.midavik.android.m.c.resume.task;

import com.midavik.android.m.c.resume.vo.WorkSalaryHelperVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class WorkSalaryHelperTask extends BaseEncryptTask<WorkSalaryHelperVo> {

    public WorkSalaryHelperTask() {
        super("/resumepost/jobcontent/tips", "https://resume-api.example");
    }

    @Override
    protected void processParams() {

    }
}
