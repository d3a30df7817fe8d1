/*
 * Requests the "mine" page configuration from getMineConfig, typed as MineMainBean. It adds no
 * parameters.
 */
package com.midavik.android.m.c.home.task;

import com.midavik.android.m.c.home.beans.MineMainBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * @Description：获取 “我的” 页面配置接口。
 */
public class MineMainCenterTask extends BaseEncryptTask<MineMainBean> {
    private static final String PATH = "/nhrbasicdata/api/getMineConfig";

    public MineMainCenterTask() {
        super(PATH, "https://jobs.example");
    }
}
