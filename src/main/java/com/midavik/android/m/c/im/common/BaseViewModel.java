/*
 * Subclasses pass each Rx subscription to addSubscription, and all of them end together when the
 * ViewModel is cleared.
 */
package com.midavik.android.m.c.im.common;

import androidx.lifecycle.ViewModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description ViewModel 基类，页面销毁时取消订阅
 */
public class BaseViewModel extends ViewModel {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes the held subscriptions but, unlike unsubscribe(), leaves the
        // composite open to new ones.
        mSubscriptions.clear();
    }
}
