/*
 * Request task for the checkVersion path on the API host, typed to yield an UpgradeBean.
 */
package com.midavik.android.m.common.upgrade;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class UpgradeTask extends BaseEncryptTask<UpgradeBean> {

    public UpgradeTask() {
        super("/nhrbasicdata/api/checkVersion", "https://api.example");
    }
}
