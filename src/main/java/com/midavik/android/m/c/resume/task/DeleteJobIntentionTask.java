/*
 * Sends a request to delete one job-intention entry, identified by entityId, from the resume given
 * by resumeId; the reply is typed as SaveResult.
 */
package com.midavik.android.m.c.resume.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 删除期望工作
 */
public class DeleteJobIntentionTask extends BaseEncryptTask<DeleteJobIntentionTask.SaveResult> {

    /**
     * Reply shape, carrying the ids returned for the deleted entry.
     */
    public static class SaveResult {
        public String confusedId;
        public String entityId;
    }

    private String resumeId;
    private String entityId;

    public DeleteJobIntentionTask(String resumeId, String entityId) {
        super("/resumeupdate/deletetargetjob", "https://resume-api.example");
        this.resumeId = resumeId;
        this.entityId = entityId;
    }

    @Override
    protected void processParams() {
        addParams("resumeId", resumeId);
        addParams("entityId", entityId);
    }
}
