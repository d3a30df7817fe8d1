/*
 * Subscriber that checks connectivity when it starts: with no network it unsubscribes itself and
 * calls the onConnectError hook. Otherwise it behaves like SimpleSubscriber, ignoring items and
 * completion and logging errors.
 */
package com.dortefen.client_core.rx.fun.subscriber;

import android.content.Context;

import com.dortefen.client_core.utils.NetworkDetection;

public class ConnectSubscriber<T> extends SimpleSubscriber<T> {

    private Context context;

    public ConnectSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A null context skips the check, so the subscriber runs as if connected.
        if (context != null && !NetworkDetection.getIsNetworkConnected(context)) {
            if (!isUnsubscribed()) unsubscribe();
            onConnectError();
        }

    }

    public void onConnectError() {}

}
