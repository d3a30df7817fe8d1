/*
 * Updates a resume's base status, here only its job state, by sending resumeId and an optional
 * jobState to the update endpoint.
 */
package com.midavik.android.m.c.resume.task;

import com.midavik.android.m.c.resume.vo.EditResumeParam;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.hrg.utils.StringUtils;

public class EditResumeStatusTask extends BaseEncryptTask<EditResumeStatusTask.EditResumeResult> {
    public static class EditResumeResult {
        public String confusedId;
        public String entityId;
        public String resumeId;
        public String updateResponse;
    }

    private EditResumeParam inputParam;

    public EditResumeStatusTask(EditResumeParam resumeParam) {
        super("/resumeupdate/updatebase", "https://resume-api.example");
        inputParam = resumeParam;
    }

    @Override
    protected void processParams() {
        // A null param sends no parameters at all. jobState is added only when jobStateId is
        // non-empty; otherwise the request carries resumeId alone.
        if(inputParam == null)
            return;
        addParams("resumeId", inputParam.resumeId);

        if (!StringUtils.isEmpty(inputParam.jobStateId)) {
            addParams("jobState", inputParam.jobStateId);
        }
    }

}
