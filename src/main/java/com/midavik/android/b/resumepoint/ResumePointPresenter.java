/*
 * Presenter for the resume-point screen. Each call enqueues a request through ApiUtils' app config
 * service or a PostJobSettingPersenter. Results reach the stored view only through the callback
 * classes.
 */
package com.midavik.android.b.resumepoint;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.common.http.ApiUtils;

public class ResumePointPresenter implements ResumePointMainContract.Presenter {
    ResumePointMainContract.View mResumePointView;

    public ResumePointPresenter(ResumePointMainContract.View mResumePointView) {
        this.mResumePointView = mResumePointView;
    }

    @Override
    public void obtainCoin(final String type) {
        // type is also stored in the callback and handed back to showGetCoinAnim, so the view
        // learns which request succeeded.
        ApiUtils.getAppConfigService().obtainCoin(type).enqueue(new ResumePointPresenter$1(this, type));
    }

    @Override
    public void getCoinInfo() {
        ApiUtils.getAppConfigService().getCoinInfo().enqueue(new ResumePointPresenter$2(this));
    }

    @Override
    public void getPostJobSetting(PostJobSettingPersenter.PostJobListener postJobListener, Context context) {
        // A new PostJobSettingPersenter is built for every call and given the listener before the
        // request starts, so the result goes to this call's listener.
        PostJobSettingPersenter persenter = new PostJobSettingPersenter(context);
        persenter.setPostJobListener(postJobListener);
        persenter.getPostJobSetting();
    }
}
