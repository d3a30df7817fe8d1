/*
 * Pull-to-refresh handler for the activity. Starting a refresh sets the activity's loadingData
 * flag and asks the presenter to fetch coin info again.
 */
package com.midavik.android.b.resumepoint;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ResumePointMainActivity$1 extends PtrDefaultHandler {
    final ResumePointMainActivity activity;

    ResumePointMainActivity$1(ResumePointMainActivity resumePointMainActivity) {
        this.activity = resumePointMainActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.loadingData = true;
        this.activity.mPresenter.getCoinInfo();
    }
}
