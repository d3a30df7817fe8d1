/*
 * Fetches one page of coin details and reports the result to its view. getCoinInfo picks the
 * consume request when its flag is true and the obtain request otherwise. Both requests share one
 * callback, which first ends the loading state and then shows the normal, empty or error view.
 */
package com.midavik.android.b.resumepoint.detail;

import com.midavik.android.b.resumepoint.model.GetResumeCoinDetail;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;

import retrofit2.Call;
import retrofit2.Response;

public class ResumePointDetailPresenter implements ResumePointDetailContract.Presenter {
    ResumePointDetailContract.View mView;

    public ResumePointDetailPresenter(ResumePointDetailContract.View view){
        mView=view;
    }


    @Override
    public void getCoinInfo(boolean ifObtain,int page) {
        // Despite the parameter name, true sends the consume request; the fragment passes its
        // ifConsume flag here.
        if(ifObtain)
            ApiUtils.getAppConfigService().getConsumeCoinDetail(page)
                    .enqueue(midaVikCallBack);
        else
            ApiUtils.getAppConfigService().getObtainCoinDetail(page)
                    .enqueue(midaVikCallBack);

    }

    /**
     * One callback instance serves both request kinds. The response does not say which page it
     * was, so the view relies on its own page field.
     */
    MidaVikCallBack midaVikCallBack=new MidaVikCallBack<GetResumeCoinDetail>() {
        @Override
        public void onSuccess(Call<GetResumeCoinDetail> call, Response<GetResumeCoinDetail> response) {
            mView.hideLoading();
            // A missing body, missing data, or a null or zero-length detail list all lead to the
            // empty view, including on a later page.
            if(response.body() != null&&response.body().data!=null
                    &&response.body().data.detail!=null&&response.body().data.detail.size()!=0)
                mView.showNormalView(response.body());
            else{
                mView.showEmptyView();
            }
        }

        @Override
        public void onFail(Call<GetResumeCoinDetail> call, Throwable t) {
            mView.hideLoading();
            mView.showNetErrorView();
        }
    };
}
