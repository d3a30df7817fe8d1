package com.dortefen.client_framework.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment whose subscriptions end when it is destroyed.
 */
public class RxFragment extends BaseFragment {

    private CompositeSubscription mCompositeSubscription;

    public void addSubscription(Subscription sp) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(sp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
