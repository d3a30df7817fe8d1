/*
 * Subscriber base that forwards only non-null items to the abstract nonNullNext. A null item
 * becomes a NullPointerException passed to onError, which only logs it at debug level.
 */
package com.dortefen.client_core.rx.fun.subscriber;

import android.util.Log;

import rx.Subscriber;

public abstract class NonNullSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    public abstract void nonNullNext(T t);

    @Override
    public void onNext(T t) {
        if (t == null) {
            onError(new NullPointerException("onNext's result is null"));
        }
        else {
            nonNullNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("SimpleSubscriber", "[onError]" + " e : " + e);
    }
}
