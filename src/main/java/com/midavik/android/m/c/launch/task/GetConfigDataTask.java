/*
 * Fetches the remote app configuration as a plain string from a Config base URL with an empty path
 * and no added parameters, unencrypted, requesting on the io scheduler and delivering on the
 * Android main thread.
 */
package com.midavik.android.m.c.launch.task;

import com.dortefen.client.framework.protoconfig.constant.config.Config;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetConfigDataTask extends BaseEncryptTask<String> {

    public GetConfigDataTask() {
        super("", Config.CONFIG_58CDN_DOMAIN);
    }

    @Override
    protected void processParams() {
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
}
