/*
 * Main detail request task: the caller picks the path and supplies every request parameter in a
 * map.
 */
package com.midavik.android.m.c.detail.task;

import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import java.util.Map;

/**
 * Description 详情页主task
 */
public class DetailTask extends BaseEncryptTask<JobDetailInfoBean> {
    private final Map<String, String> paramMap;

    public DetailTask(String path, Map<String, String> paramMap) {
        super(path);
        this.paramMap = paramMap;
    }
    @Override
    protected void processParams() {
        // Each map entry becomes one request parameter, and the map must be non-null.
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            addParams(entry.getKey(), entry.getValue());
        }
    }
}
