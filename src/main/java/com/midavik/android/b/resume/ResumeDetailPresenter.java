/*
 * Connects the resume detail screen to the backend. Each public method sends one asynchronous
 * request through an ApiUtils service, then turns the response code into calls on the
 * IResumeDetailView field, into toasts, or into closing the progress dialog. The view reference is
 * the only state the callbacks share. Every callback that calls the view checks it for null first.
 * After destory(), responses that arrive late can still close the dialog or show toasts, but they
 * never reach the view. Construct the presenter with a view, call the request methods, then call
 * destory() when the screen goes away.
 */
package com.midavik.android.b.resume;

import android.text.TextUtils;

import com.midavik.android.b.message.downloadcv.DownloadResultBean;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.ChrApplication;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ResumeDetailPresenter {

    /**
     * Response code that the detail endpoints send for a missing resume. All three detail
     * callbacks show the empty state for it instead of the network error state.
     */
    private static final int NO_RESUME = -100;
    /**
     * Status value that setResumeWaithandleStatusNoGood sends to setResumeWaithandleStatus.
     * handleDownload also takes the not-suitable branch when cvStatus is 4.
     */
    private static final int NO_GOOD = 4;//设置为不合适
    private static final int UNHANDLE = 2;

    /**
     * The callbacks read this field when the response arrives, not when the request is sent. So a
     * destory() call made while a request is in flight stops all later view updates.
     */
    IResumeDetailView iResumeDetailView;
    public ResumeDetailPresenter(IResumeDetailView iResumeDetailView) {
        this.iResumeDetailView = iResumeDetailView;
    }

    /**
     * Drops the view. Pending callbacks then skip their view calls, while dialog closing and
     * toasts outside the null checks still run.
     */
    public void destory(){
        iResumeDetailView = null;
    }


    /**
     * B端简历详情接口
     */
    public void getBResumeDetail(String resourcetype, String jobId, String cvId , String cvpoolid) {
        // A missing resource type skips the request and shows the empty state at once. The dialog
        // is closed here because no callback will run to close it.
        if(TextUtils.isEmpty(resourcetype)){
            if(iResumeDetailView != null){
                iResumeDetailView.showNoDataState();
            }
            DialogUtil.closeProgress();
            return;
        }
        ApiUtils.getQyDomainService().getBResumeDetail(resourcetype, jobId, cvId , cvpoolid).enqueue(new MidaVikCallBack<ResumeDetailBeanData>() {
            @Override
            public void onSuccess(Call<ResumeDetailBeanData> call, Response<ResumeDetailBeanData> response) {
                // Runs before the view null check, so the dialog is closed even after destory().
                DialogUtil.closeProgress();
                if (iResumeDetailView != null) {
                    ResumeDetailBeanData data = response.body();
                    // Code 0 also needs a payload with a non-empty cvid; for example, code 0 with
                    // an empty cvid shows the empty state. -3 means no permission, NO_RESUME means
                    // empty, and any other code, such as 1, falls to the network error state.
                    if (data.code == 0) {
                        if (data.data != null && !TextUtils.isEmpty(data.data.cvid)){
                            iResumeDetailView.setNormalDataState(data.data);
                            iResumeDetailView.showNormalState();
                        } else {
                            iResumeDetailView.showNoDataState();
                        }
                    }else if (data.code == -3){
                        iResumeDetailView.showNoPower();
                    }else if (data.code == NO_RESUME){
                        iResumeDetailView.showNoDataState();
                    }else{
                        iResumeDetailView.showNetErrorState();
                    }
                }
            }

            @Override
            public void onFail(Call<ResumeDetailBeanData> call, Throwable e) {
                DialogUtil.closeProgress();
                if (iResumeDetailView != null) {
                    iResumeDetailView.showNetErrorState();
                }
            }
        });
    }


    /**
     * B端简历详情接口（带职位）
     */
    public void getBResumeDetail(String resourcetype, String jobId, String cvId , String comdata , String cvpoolid) {
        // Needs both a resource type and a cvId before it sends the job-specific request, which
        // also carries comdata.
        if(TextUtils.isEmpty(resourcetype) || TextUtils.isEmpty(cvId)){
            if(iResumeDetailView != null){
                iResumeDetailView.showNoDataState();
            }
            return;
        }
        ApiUtils.getQyDomainService().getBResumeDetailJob(resourcetype, jobId, cvId , comdata , cvpoolid).enqueue(new MidaVikCallBack<ResumeDetailBeanData>() {
            @Override
            public void onSuccess(Call<ResumeDetailBeanData> call, Response<ResumeDetailBeanData> response) {

                if (iResumeDetailView != null) {
                    ResumeDetailBeanData data = response.body();
                    // Uses the same code mapping as the four-argument overload: 0 with a cvid
                    // shows the data, -3 shows no power, NO_RESUME shows empty, and the rest show
                    // the network error.
                    if (data.code == 0) {
                        if (data.data != null && !TextUtils.isEmpty(data.data.cvid)){
                            iResumeDetailView.setNormalDataState(data.data);
                            iResumeDetailView.showNormalState();
                        } else {
                            iResumeDetailView.showNoDataState();
                        }
                    }else if (data.code == -3){
                        iResumeDetailView.showNoPower();
                    }else if (data.code == NO_RESUME){
                        iResumeDetailView.showNoDataState();
                    }else{
                        iResumeDetailView.showNetErrorState();
                    }
                }
            }

            @Override
            public void onFail(Call<ResumeDetailBeanData> call, Throwable e) {
                if (iResumeDetailView != null) {
                    iResumeDetailView.showNetErrorState();
                }
            }
        });
    }


    /**
     * Checks this resume against the job and switches on the raw JSON code. 0 opens chat and marks
     * the resume unhandled in the view. -2 shows the unhandled-resume state. -1 closes the dialog
     * and toasts msg. -3 toasts msg and shows no power. Any other code reports a preview failure.
     */
    public void getBUnhandleResume(String cvid, String jobid){
        ApiUtils.getQyDomainService().getBUnhandleResume(cvid,jobid).enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                if(iResumeDetailView != null){
                    try {
                        // The body arrives as a plain string and is parsed here. If the JSON is
                        // malformed, the exception is sent to CrashReport and the view gets no
                        // call.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String msg = jsonObject.optString("msg");
                        // optInt returns 0 when "code" is absent, so a body without a code takes
                        // the success branch.
                        int code = jsonObject.optInt("code");
                        switch (code) {
                            case -3:
                                ToastUtil.showShortToast(msg);
                                iResumeDetailView.showNoPower();
                                break;
                            case -2:
                                iResumeDetailView.showUnhandleResume();
                                break;
                            case -1:
                                DialogUtil.closeProgress();
                                ToastUtil.showShortToast(ChrApplication.mContext, msg);
                                break;
                            case 0:
                                iResumeDetailView.showChatActivity();
                                iResumeDetailView.setResumeUnHandle();
                                break;
                            default:
                                iResumeDetailView.getAttachmentPreviewFailure();
                                break;
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }

                }
            }

            @Override
            public void onFail(Call<String> call, Throwable e) {
                if(iResumeDetailView != null){
                    iResumeDetailView.getAttachmentPreviewFailure();
                }
            }
        });
    }



    /**
     * b端设置简历不合适
     * @param cvId
     */
    public void setResumeWaithandleStatusNoGood(String cvId , String applyId) {
        // Sends NO_GOOD (4) for this apply record. The view hears of success only when
        // ResponseHelperV2.successToast returns true; when it returns false, the view is not
        // called.
        ApiUtils.getQyDomainService().setResumeWaithandleStatus(applyId,cvId , NO_GOOD).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {

                if (iResumeDetailView != null) {
                    if(ResponseHelperV2.successToast(commonOK)){
                        iResumeDetailView.showSetResumeNoGoodSuccess();
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable e) {
                if (iResumeDetailView != null) {
                    iResumeDetailView.showSetResumeNoGoodFailure();
                    // Failure is reported to the view first, then a generic network toast is
                    // shown.
                    ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败!");
                }
            }
        });
    }

    /**
     * 人脉简历详情
     * @param cvId
     */
    public void getCvByRelation(String cvId) {
        // Here code 0 must come with a non-empty cvid in the same condition. Unlike
        // getBResumeDetail, code 0 with an empty cvid falls through to showNetErrorState, not
        // showNoDataState.
        ApiUtils.getQyDomainService().getCvDetailByRelation(cvId).enqueue(new MidaVikCallBack<ResumeDetailBeanData>() {
            @Override
            public void onSuccess(Call<ResumeDetailBeanData> call, Response<ResumeDetailBeanData> response) {
                if (iResumeDetailView != null) {
                    ResumeDetailBeanData data = response.body();
                    if (data.code == 0 && data.data != null && !TextUtils.isEmpty(data.data.cvid)) {
                        iResumeDetailView.setNormalDataState(data.data);
                        iResumeDetailView.showNormalState();
                    } else if (data.code == -3) {
                        iResumeDetailView.showNoPower();
                    } else if (data.code == NO_RESUME) {
                        iResumeDetailView.showNoDataState();
                    } else {
                        iResumeDetailView.showNetErrorState();
                    }
                }
            }

            @Override
            public void onFail(Call<ResumeDetailBeanData> call, Throwable e) {
                if (iResumeDetailView != null) {
                    iResumeDetailView.showNetErrorState();
                }
            }
        });
    }


    /**
     * 获取附件token
     * @param cvId
     */
    public void getResumeAttachmentPreviewToken(String cvId) {
        // The request is sent only while a view is attached. The callback checks the view again
        // because it may be detached before the response arrives.
        if (iResumeDetailView != null) {
            ApiUtils.getMyApiService().getResumeAttachmentPreviewToken(cvId).enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    if (iResumeDetailView != null) {
                        JSONObject jsonObject = null;
                        // If parsing fails, the failure is reported and jsonObject stays null, so
                        // the switch below is skipped.
                        try {
                            jsonObject = new JSONObject(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iResumeDetailView.getAttachmentPreviewFailure();
                        }
                        if (jsonObject != null) {
                            // CommonJson supplies the code, while the token is read directly from
                            // the same JSONObject.
                            CommonJson commonJson = new CommonJson();
                            commonJson.parseJson(jsonObject);
                            switch (commonJson.code) {
                                case 0:
                                    // The token is read from "data" and passed through
                                    // MidavikEncodeUtil.encodeDes before reaching the view. An
                                    // empty token counts as a failure.
                                    String tokenResult = jsonObject.optString("data");
                                    if (!StrUtil.isEmpty(tokenResult)) {
                                        iResumeDetailView.getAttachmentPreviewSuccess(MidavikEncodeUtil.encodeDes(tokenResult));
                                    } else {
                                        ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败!");
                                        iResumeDetailView.getAttachmentPreviewFailure();
                                    }
                                    break;
                                // Any nonzero code shows the generic network toast and reports the
                                // preview as failed.
                                default:
                                    ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败!");
                                    iResumeDetailView.getAttachmentPreviewFailure();
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable e) {
                    if (iResumeDetailView != null) {
                        iResumeDetailView.getAttachmentPreviewFailure();
                        ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败!");
                    }
                }
            });
        }
    }

    /**
     * b 查看简历联系方式
     */
    public void lookContact(String cvid){
        // A nonzero code toasts the server msg whether or not a view is attached. Code 0 with null
        // data does nothing beyond closing the dialog.
        ApiUtils.getQyDomainService().lookContact(cvid).enqueue(new CHrCallBackV2<LookContactBean>() {
            @Override
            public void onSuccess(Response<LookContactBean> response, LookContactBean bean) {
                DialogUtil.closeProgress();
                if (bean.code == 0){
                    if (bean.data != null && iResumeDetailView != null){
                        iResumeDetailView.lookContactSuccess(bean.data);
                    }
                }else {
                    ToastUtil.showShortToast(bean.msg);
                }
            }

            @Override
            public void onFail(Call<LookContactBean> call, Throwable e) {
                DialogUtil.closeProgress();
                ToastUtil.showShortToast("网络不太好");
            }
        });
    }


    /**
     * b 简历下载
     */
    public void doDownload(String cvid){
        // Only code 0 reaches the view, through doDownloadSuccess. Other codes just toast the
        // server msg after the dialog is closed.
        ApiUtils.getQyDomainService().doDownload(cvid).enqueue(new CHrCallBackV2<DownloadResultBean>() {
            @Override
            public void onSuccess(Response<DownloadResultBean> response, DownloadResultBean bean) {
                DialogUtil.closeProgress();
                if (bean.code == 0){
                    //下载成功回调
                    if (iResumeDetailView != null) {
                        iResumeDetailView.doDownloadSuccess();
                    }
                }else {
                    ToastUtil.showShortToast(bean.msg);
                }
            }

            @Override
            public void onFail(Call<DownloadResultBean> call, Throwable e) {
                DialogUtil.closeProgress();
                ToastUtil.showShortToast("网络不太好");
            }
        });
    }

    /**
     * b 下载简历后处理方式
     * @param isClickHandle 是否是点击“处理”按钮
     */
    public void handleDownload(int cvStatus,String cvid,String jobid,boolean isClickHandle){
        // cvStatus is sent to the server and also picks the view callback: 3 calls
        // showAfterClickCanInterview, 4 calls showAfterClickNoSuitButton with isClickHandle, and
        // any other value succeeds silently.
        ApiUtils.getQyDomainService().handleDownloadCV(cvStatus,cvid,jobid).enqueue(new CHrCallBackV2<CommonNet>() {
            @Override
            public void onSuccess(Response<CommonNet> response, CommonNet net) {
                DialogUtil.closeProgress();
                if (net.code == 0){
                    //处理成功回到。
                    if (iResumeDetailView == null){
                        // A detached view still gets the dialog closed above before this early
                        // return.
                        return;
                    }
                    if (cvStatus == 3){
                        iResumeDetailView.showAfterClickCanInterview();
                    }else if (cvStatus == 4){
                        iResumeDetailView.showAfterClickNoSuitButton(isClickHandle);
                    }
                }else {
                    ToastUtil.showShortToast(net.msg);
                }
            }

            @Override
            public void onFail(Call<CommonNet> call, Throwable e) {
                DialogUtil.closeProgress();
                ToastUtil.showShortToast("网络不太好");
            }
        });
    }

}
