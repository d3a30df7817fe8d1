/*
 * Task that sends a fixed uid to a fixed base address and returns the reply as a string.
 * exeForObservable adds the params before building the call, then runs the request on the io
 * scheduler and delivers the result on the Android main thread.
 */
package com.midavik.android.m.test;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestTask extends BaseEncryptTask<String> {

    public TestTask() {
        super("https://bj.site.example/");
    }

    @Override
    protected void processParams() {
        addParams("uid", "10000000000001");
    }

    @Override
    public Observable<String> exeForObservable() {
        processParams();
        return encryptDomainApi.encryptForStringObservable(domain + path, getRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
