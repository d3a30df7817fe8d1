/*
 * Sends the recommendation screen's network requests and passes their results to the RecommendView
 * held in mrecommendView. Each request is queued asynchronously, and every callback checks
 * mrecommendView again, so responses that arrive after onDestry has cleared it are dropped.
 * getRecommendResume first signals loading, then reports the banner only for the first page, then
 * reports either the recommendation list or an error. getPostJobSetting hands the work to a
 * separate PostJobSettingPersenter that reports to the caller's listener.
 */
package com.midavik.android.b.recommend;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.logic.module.NewMultipRecommendBean;
import com.midavik.android.b.me.PersonalInfoJson;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.StrUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendPresenter {
    RecommendView mrecommendView;

    RecommendPresenter(RecommendView recommendView) {
        mrecommendView = recommendView;
    }

    /**
     * The request is sent only while a view is attached. The reply is parsed through
     * PersonalInfoJson, and if parsing fails then data stays null and nothing is shown.
     */
    public void setCommunicateOpenClose(String status) {
        if (mrecommendView != null) {
            ApiUtils.getQyDomainService().setCommunicateOpenClose(status).enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    // The view is checked again because onDestry may have run while the request
                    // was in flight.
                    if (mrecommendView != null) {
                        JSONObject data = null;
                        try {
                            data = NBSJSONObjectInstrumentation.init(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            PersonalInfoJson personalInfoJson = new PersonalInfoJson();
                            personalInfoJson.okParseJson(data);
                            // The prompt needs a zero response code and a non-empty talkFlag. Any
                            // other talkFlag value, such as "1", leaves the view untouched.
                            if (personalInfoJson.commonJson.code == 0 && !StrUtil.isEmpty(personalInfoJson.personalInfoBean.talkFlag)) {
                                if ("0".equals(personalInfoJson.personalInfoBean.talkFlag)) {//talkFlag为"0"时提示开启沟通功能
                                    mrecommendView.openCommunicatedo();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    if (mrecommendView != null) {
                    }
                }
            });
        }
    }

    /**
     * Unlike setCommunicateOpenClose, the request is sent even when no view is attached. The
     * service takes sortingType before cityId, which is the reverse of this method's parameter
     * order.
     */
    void getRecommendResume(final int currentPage, String titleId, String cityId, String sortingType, final RecommendFragment.RequestType
            requestType) {
        if (mrecommendView != null) {
            mrecommendView.netloading();
        }
        ApiUtils.getQyApiService().getBRecommendResume(String.valueOf(currentPage), titleId, sortingType, cityId).enqueue(new MidaVikCallBack<NewMultipRecommendBean>() {
            @Override
            public void onSuccess(Call<NewMultipRecommendBean> call, Response<NewMultipRecommendBean> response) {
                if (mrecommendView != null) {
                    NewMultipRecommendBean datas = response.body();
                    // Banner state is handled only for page 1, so loading page 2 keeps the banner
                    // that is already shown. On page 1, a missing body, data or banner calls
                    // noBanner.
                    if (currentPage == 1) {
                        if (datas != null && datas.data != null && datas.data.banner != null) {
                            try {
                                mrecommendView.normalBanner(NBSJSONObjectInstrumentation.init(datas.data.banner));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mrecommendView.noBanner();
                        }
                    }
                    // A missing body, data or recommend field logs the "recomlist_fail" client
                    // event and reports netError on every page.
                    if (datas != null && datas.data != null && datas.data.recommend != null) {
                        try {
                            mrecommendView.normal(NBSJSONObjectInstrumentation.init(datas.data.recommend));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LegoUtil.writeClientLog("crecom", "recomlist_fail");
                        mrecommendView.netError();
                    }
                }
            }

            @Override
            public void onFail(Call<NewMultipRecommendBean> call, Throwable t) {
                if (mrecommendView != null) {
                    mrecommendView.netError();
                }
            }

        });

    }

    //获取职位发布设置
    public void getPostJobSetting(PostJobSettingPersenter.PostJobListener listener, Context context) {
        // A new PersonalInfoJson-style helper is not reused here: a new PostJobSettingPersenter is
        // built on each call. The listener is attached before the request starts.
        PostJobSettingPersenter postJobSettingPersenter = new PostJobSettingPersenter(context);
        postJobSettingPersenter.setPostJobListener(listener);
        postJobSettingPersenter.getPostJobSetting();

    }


    /**
     * Only the view reference is cleared, so requests still in flight are not cancelled. Their
     * callbacks then skip all view updates.
     */
    public void onDestry() {
        mrecommendView = null;
    }


}
