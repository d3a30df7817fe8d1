/*
 * Requests the resume-center homepage data, typed as MineItemBean. It adds no parameters.
 */
package com.midavik.android.m.c.home.task;

import com.midavik.android.m.c.home.beans.MineItemBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * @ Description：新简历中心页面
 */
public class MineResumeCenterTask extends BaseEncryptTask<MineItemBean> {
    private static final String PATH = "/mytab/homepage";

    public MineResumeCenterTask() {
        super(PATH, "https://resume.example");
    }
}
