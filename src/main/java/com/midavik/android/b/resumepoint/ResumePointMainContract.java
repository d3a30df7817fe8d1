/*
 * Defines the two roles of the resume-point screen. The presenter fetches coin info, obtains a
 * coin for a type string and checks the post-job setting; the view shows and hides loading,
 * displays the fetched info and animates an obtained coin.
 */
package com.midavik.android.b.resumepoint;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.resumepoint.model.ObtailCoinInfo;
import com.midavik.android.b.resumepoint.model.ResumePointGetCoinInfo;
import com.midavik.android.common.mvp.BasePresenter;
import com.midavik.android.common.mvp.BaseView;

public interface ResumePointMainContract {

    public interface Presenter extends BasePresenter {
        void getCoinInfo();

        void getPostJobSetting(PostJobSettingPersenter.PostJobListener postJobListener, Context context);

        void obtainCoin(String str);
    }

    public interface View extends BaseView<Presenter> {
        void hideLoading();

        /**
         * The String is the same value the presenter passed to obtainCoin, so the view can match
         * the animation to the entry it came from.
         */
        void showGetCoinAnim(ObtailCoinInfo obtailCoinInfo, String str);

        void showLoading();

        void showNormalView(ResumePointGetCoinInfo resumePointGetCoinInfo);
    }
}
