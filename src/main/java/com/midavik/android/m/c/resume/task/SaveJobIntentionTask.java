/*
 * Saves one job-intention entry of a resume, sending the target category, area and salary range
 * taken from a JobIntentionParam; the reply carries the entry's ids.
 */
package com.midavik.android.m.c.resume.task;

import com.midavik.android.m.c.resume.vo.JobIntentionParam;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 保存期望工作
 */
public class SaveJobIntentionTask extends BaseEncryptTask<SaveJobIntentionTask.SaveResult> {

    public static class SaveResult {
        public String confusedId;
        public String entityId;
    }

    private JobIntentionParam inputParam;

    public SaveJobIntentionTask(JobIntentionParam jobIntentionParam) {
        super("/resumeupdate/updatetargetjob", "https://resume-api.example");
        inputParam = jobIntentionParam;
    }

    @Override
    protected void processParams() {
        // inputParam is dereferenced without a null check, so the constructor must be given a
        // non-null param; its id field is sent as entityId.
        addParams("entityId", inputParam.id);
        addParams("resumeId", inputParam.resumeId);
        addParams("targetCateID", inputParam.targetCateId);
        addParams("targetAreaID", inputParam.targetAreaId);
        addParams("salaryLow", inputParam.salaryLow);
        addParams("salaryHigh", inputParam.salaryHigh);

    }
}
