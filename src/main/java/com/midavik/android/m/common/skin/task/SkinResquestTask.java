/*
 * Encrypted request task that asks the reskin endpoint for a SkinRequestVo; the path and host go
 * to BaseEncryptTask.
 */
package com.midavik.android.m.common.skin.task;

import com.midavik.android.m.common.skin.vo.SkinRequestVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class SkinResquestTask extends BaseEncryptTask<SkinRequestVo> {

    private static final String url = "/nhrbasicdata/api/reskin";

    public SkinResquestTask() {
        super(url, "https://api.example");
    }
}
