/*
 * Describes the request for header-encryption settings: an unencrypted call to a fixed path with
 * no extra parameters, which the base class runs to yield an EncryptConfig.
 */
package com.midavik.android.m.c.launch.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.client_framework.rx.task.EncryptConfig;

public class GetEncryptionConfigTask extends BaseEncryptTask<EncryptConfig> {

    public GetEncryptionConfigTask() {
        super("/nhrbasicdata/api/getEncryptionConfig", "https://encrypt-config.example");
    }

    @Override
    protected void processParams() {
    }

    @Override
    public boolean isEncrypt() {
        return false;
    }
}
