/*
 * Builds a request to the search path: the constructor fixes the path and base address and keeps
 * the key and city fields, and processParams sends key, action searchWord, cityId and cityName as
 * parameters.
 */
package com.midavik.android.m.c.search.task;

import com.midavik.android.m.c.search.bean.SearchWordBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class SearchWordTask extends BaseEncryptTask<SearchWordBean> {
    private static final String PATH = "/nhrsearch/middle/search";

    private String mkey;

    private String cityId;
    private String cityName;

    public SearchWordTask(String key, String cityId, String cityName) {
        super(PATH, "https://api.example");
        mkey = key;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    @Override
    protected void processParams() {
        addParams("key", mkey);
        addParams("action", "searchWord");
        addParams("cityId", cityId);
        addParams("cityName", cityName);
    }
}
