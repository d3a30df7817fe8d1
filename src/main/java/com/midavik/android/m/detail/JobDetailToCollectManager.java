/*
 * Sends add-favorite and remove-favorite requests for a job. When the server answers with code 0,
 * it writes the new favorite state back into a JobDetailActivity that it holds only through a weak
 * reference. Each request is queued on the API service and handled in a MidaVikCallBack, and both
 * callbacks close the progress dialog before anything else. The favId that addFavorite stores on
 * the activity is the value delFavoriteList later sends to undo it. After onDestory clears the
 * reference, late responses find no activity and skip the state update.
 */
package com.midavik.android.m.detail;

import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.JobCollectBackBean;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职位详情页 收藏
 */
public class JobDetailToCollectManager {

    /**
     * Weak so that a pending network callback does not hold the activity; every success path
     * checks get() for null before touching the activity.
     */
    WeakReference<JobDetailActivity> mActivityWeakReference;

    /***
     * 初始化弱引用
     */
    public JobDetailToCollectManager(WeakReference<JobDetailActivity> weakReference) {
        mActivityWeakReference = weakReference;
    }

    public void onDestory() {
        // Clears the WeakReference object that was passed in, so any other holder of that same
        // reference also sees null afterwards.
        mActivityWeakReference.clear();
    }

    /**
     * 取消收藏
     *
     * @param favId 是从收藏请求得来的
     */
    public void delFavoriteList(String favId, String jobId) {
        // The user id is read from the user singleton at the moment of the call, not when the
        // manager is built.
        String uId = UserInstance.getUserInstance().getuId();
        ApiUtils.getMyApiService().deleteFavoriteList(uId, favId, jobId)
                .enqueue(new MidaVikCallBack<String>() {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        DialogUtil.closeProgress();
                        JSONObject json = null;
                        try {
                            // The body arrives as a raw string and is parsed here; a parse failure
                            // is only printed, leaving json null, so no state changes and no toast
                            // is shown.
                            json = NBSJSONObjectInstrumentation.init(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (json != null) {
                            CommonJson commonJson = new CommonJson();
                            commonJson.parseJson(json);
                            // Any nonzero code leaves the favorite flag as it was and shows
                            // nothing to the user.
                            if (commonJson.code == 0) {//删除成功
                                JobDetailActivity activity = mActivityWeakReference.get();
                                if (activity == null) {
                                    return;
                                }
                                activity.isFav = false;
                                activity.updateFavState();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<String> call, Throwable t) {
                        DialogUtil.closeProgress();
                        // Only the fixed network-failure toast is shown; the activity's favorite
                        // state is untouched.
                        ToastUtil.showShortToast("网络连接失败");
                    }
                });
    }

    /***
     * 职位收藏
     */
    public void addFavorite(String jobId, String comId, String jobName, String source) {
        ApiUtils.getMyApiService().addFavorite(jobId, comId, jobName, source)
                .enqueue(new MidaVikCallBack<JobCollectBackBean>() {

                    @Override
                    public void onSuccess(Call<JobCollectBackBean> call, Response<JobCollectBackBean> response) {
                        DialogUtil.closeProgress();
                        JobCollectBackBean bean = response.body();

                        // Here the service has already converted the body into a
                        // JobCollectBackBean, unlike delFavoriteList, which parses a string
                        // itself.
                        if (bean.code == 0) {
                            // A success code without a non-empty favId is treated like an error:
                            // only the server's msg is shown and the activity stays unfavorited.
                            if (bean.data != null && !TextUtils.isEmpty(bean.data.favId)) {
                                JobDetailActivity activity = mActivityWeakReference.get();
                                if (activity == null) {
                                    return;
                                }
                                // Stored on the activity because delFavoriteList needs this favId
                                // to remove the favorite again.
                                activity.favId = bean.data.favId;
                                activity.isFav = true;
                                activity.updateFavState();
                                JobToIMBean buddle = activity.jobToIMBean;
                            } else {
                                ToastUtil.showShortToast(bean.msg);
                            }

                        } else {
                            ToastUtil.showShortToast(bean.msg);
                        }


                    }

                    @Override
                    public void onFail(Call<JobCollectBackBean> call, Throwable t) {
                        DialogUtil.closeProgress();
                        ToastUtil.showShortToast("网络连接失败");
                    }
                });
    }

}
