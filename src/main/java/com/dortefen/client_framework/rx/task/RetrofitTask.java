/*
 * Base for tasks that expose their work as an RxJava Observable; it records the current user's uid
 * at construction and creates API services through RetrofitApiFactory.
 */
package com.dortefen.client_framework.rx.task;

import com.dortefen.client_framework.rx.retrofit.RetrofitApiFactory;
import com.dortefen.client_framework.user.User;
import com.dortefen.client_framework.user.UserCenter;

import rx.Observable;

public abstract class RetrofitTask<T> {
    protected long mUid;

    public RetrofitTask() {
        User user = UserCenter.getUserCenter().getUser();
        // -101 marks that no user was available at construction; the uid is not refreshed
        // afterwards.
        mUid = user != null ? user.getUid() : -101L;
    }

    public <Api> Api api(Class<Api> apiService) {
        return RetrofitApiFactory.createApi(apiService);
    }

    /**
     * 功能描述:实现这个方法，在方法内部实现自己特定的Api调用
     */
    public abstract Observable<T> exeForObservable();
}
