/*
 * Declares the view and presenter pair for one coin-detail list. The presenter fetches a page by
 * record kind and page number, and the view switches between loading, normal, empty and
 * network-error states.
 */
package com.midavik.android.b.resumepoint.detail;

import com.midavik.android.b.resumepoint.model.GetResumeCoinDetail;
import com.midavik.android.common.mvp.BasePresenter;
import com.midavik.android.common.mvp.BaseView;

public interface ResumePointDetailContract {
    interface View extends BaseView<Presenter> {


        /**
         * 加载完成
         */
        void hideLoading();

        void showNormalView(GetResumeCoinDetail getResumeCoinDetail);

        /*
        展示默认空白页
        */
        void showEmptyView();
        /* 加载动画
        */
        void showLoading();

        /*
        展示错误页
         */
        void showNetErrorView();
    }

    interface Presenter extends BasePresenter {
        /**
         * In the shown presenter a true flag selects the consume request, so callers pass their
         * consume flag here.
         */
        void getCoinInfo(boolean ifObtain, int page);
    }
}
