/*
 * Fetches privacy-policy update info as a raw string from the Config privacy URL with an empty
 * path and no parameters, unencrypted. It subscribes on the io scheduler and observes on the main
 * thread, so subscribers can touch UI state.
 */
package com.midavik.android.m.c.launch.task;

import com.dortefen.client.framework.protoconfig.constant.config.Config;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetUpdatePrivacyTask extends BaseEncryptTask<String> {

    public GetUpdatePrivacyTask() {
        super("", Config.PRIVACY_CONFIG_URL);
    }

    @Override
    public Observable<String> exeGetRequestObservable() {
        processParams();
        return encryptDomainApi.exeGetRequestForStringObservable(getRequestUrl(), getRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isEncrypt() {
        return false;
    }

    @Override
    protected void processParams() {
    }
}
