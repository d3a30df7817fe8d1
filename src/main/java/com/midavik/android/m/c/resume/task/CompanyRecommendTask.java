/*
 * Builds the request for company-name suggestions on the resume API, sending the typed text as
 * searchKey with a fixed limit of 30 results and type 0.
 */
package com.midavik.android.m.c.resume.task;

import com.midavik.android.m.c.resume.vo.CompanyRecommendVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class CompanyRecommendTask extends BaseEncryptTask<CompanyRecommendVo> {
    private String searchKey;

    public CompanyRecommendTask(String inputbox){
        super("/resumecommon/getCompanyList", "https://resume-api.example");
        searchKey = inputbox;
    }

    @Override
    protected void processParams() {
        addParams("searchKey", searchKey);
        addParams("num", 30);
        addParams("type", 0);
    }
}
