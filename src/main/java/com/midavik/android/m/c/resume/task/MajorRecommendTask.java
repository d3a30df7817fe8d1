/*
 * Requests up to 20 major-name suggestions for the text typed so far, with the reply typed as a
 * plain list of strings.
 */
package com.midavik.android.m.c.resume.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import java.util.List;

public class MajorRecommendTask extends BaseEncryptTask<List<String>> {
    private String inputbox;

    public MajorRecommendTask(String inputbox){
        super("/resumecommon/majorname", "https://resume-api.example");
        this.inputbox = inputbox;
    }

    @Override
    protected void processParams() {
        addParams("inputbox", inputbox);
        addParams("num", 20);
    }
}
