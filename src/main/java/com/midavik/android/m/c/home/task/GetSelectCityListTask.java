/*
 * Requests the display-city list and keeps the response as a raw String. The constructor stores
 * sourceType, and processParams sends it under the key "sourceType".
 */
package com.midavik.android.m.c.home.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class GetSelectCityListTask extends BaseEncryptTask<String> {
    private String mSourceType;

    public GetSelectCityListTask(String sourceType) {
        super("/nhrbasicdata/api/local/dispCityList", "https://jobs.example");
        mSourceType = sourceType;
    }

    @Override
    protected void processParams() {
        addParams("sourceType", mSourceType);
    }
}
