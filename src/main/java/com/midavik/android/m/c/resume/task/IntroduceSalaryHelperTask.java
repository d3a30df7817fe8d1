/*
 * Fetches tips for writing the self-introduction letter; the request carries no parameters, so
 * processParams adds nothing.
 */
package com.midavik.android.m.c.resume.task;

import com.midavik.android.m.c.resume.vo.IntroduceSalaryHelperVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class IntroduceSalaryHelperTask extends BaseEncryptTask<IntroduceSalaryHelperVo> {

    public IntroduceSalaryHelperTask() {
        super("/resumepost/letter/tips", "https://resume-api.example");
    }

    @Override
    protected void processParams() {

    }
}
