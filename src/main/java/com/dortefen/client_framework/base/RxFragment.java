/*
 * A fragment that gathers Rx subscriptions and unsubscribes them all in onDestroy, plus a toast
 * helper.
 */
package com.dortefen.client_framework.base;

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;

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

    public void showMsg(String tip) {
        IMCustomToast.show(getActivity(), tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Nulling it means a later addSubscription builds a new composite; adding to the
            // unsubscribed one would unsubscribe the new subscription at once.
            mCompositeSubscription = null;
        }
    }
}
