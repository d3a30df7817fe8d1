/*
 * Presenter that sends job-post requests and reports each reply to a PostJobSuccessView.
 * getAuthRelation turns the chosen CVs, job name and job id into JSON through getQString,
 * RSA-encrypts it and posts it with AUTHVERSION; the reply goes to getAuthSuccess or
 * getAuthFailed. getZMPostJobSuccess and getZMEditJobSuccess share the callback built by
 * getChrCallback, which routes to netSuccess, netLogicFailed or netFailed. The view given to the
 * constructor is the only instance state, and each callback checks it for null. The progress
 * dialog is closed here only on failure paths.
 */
package com.midavik.android.b.job;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midavik.android.b.logic.module.PostjobBatch;
import com.midavik.android.b.logic.module.PostjobSuccessBean;
import com.midavik.android.b.logic.module.container.AuthRelationContainer;
import com.midavik.android.b.logic.module.container.ZMPostJobContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.utils.rsa.RSACoderUtil;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.json.PostJobSecondJson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PostJobSuccessPersenter {
    public static int FAILED_NOCOMPANY = 1;
    public static int FAILED_NOAREA = 2;
    public static int FAILED_LIMITSPAYMENT = 3;
    public static int FAILED_POINT = 4;
    /**
     * May be null; the callbacks skip every view call when it is.
     */
    PostJobSuccessView postJobSuccessView;

    public PostJobSuccessPersenter(PostJobSuccessView postJobSuccessView) {
        this.postJobSuccessView = postJobSuccessView;
    }


    //参加职位报名服务端参数：RSA加密后的投递人员列表与职位信息
    public static String AUTHVERSION = "1";
    /**
     * cvList must not be null. An empty list, jobName or jobId takes the else branch, which sends
     * nothing and only closes the progress dialog.
     */
    public void getAuthRelation(List<PostJobSecondJson.DataBean.CvListBean> cvList, String jobName, String jobId) {
        if (!cvList.isEmpty() && !TextUtils.isEmpty(jobName) && !TextUtils.isEmpty(jobId)) {
            String qstr = getQString(cvList, jobName, jobId);
            String strEnc = "";
            try {
                // The last argument is the inline key string the UTF-8 payload is encrypted with.
                strEnc = RSACoderUtil.encrypt(qstr, "UTF-8",
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB");
                LogUtil.i("lz", "str::" + strEnc);
            } catch (Exception e) {
                // If encryption throws, strEnc stays empty and the request below is still enqueued
                // with it.
                LogUtil.i("lz", "报错" + e.toString());
            }

            // AUTHVERSION goes along as the version parameter; the reply arrives asynchronously in
            // this callback.
            ApiUtils.getQyDomainService().getAuthRelation(strEnc, AUTHVERSION).enqueue(new CHrCallBackV2<CommonNet<AuthRelationContainer>>() {
                @Override
                public void onSuccess(Response<CommonNet<AuthRelationContainer>> response, CommonNet<AuthRelationContainer> commonNet) {
                    if (postJobSuccessView != null) {
                        // Only a success reply that carries data reaches getAuthSuccess; progress
                        // is not closed on that path.
                        if (ResponseHelperV2.successWithData(commonNet)) {
                            AuthRelationContainer authRelationContainer = commonNet.data;
                            postJobSuccessView.getAuthSuccess(authRelationContainer);
                        } else {
                            postJobSuccessView.getAuthFailed(commonNet.msg);
                            DialogUtil.closeProgress();
                        }
                    }
                }

                @Override
                public void onFail(Call<CommonNet<AuthRelationContainer>> call, Throwable t) {
                    // Closed before the null check, so a network failure hides progress even when
                    // no view is attached.
                    DialogUtil.closeProgress();
                    if (postJobSuccessView != null) {
                        postJobSuccessView.getAuthFailed("访问网络失败!");
                    }
                }
            });
        } else {
            // The toast appears only when Switch.MIDAVIK is neither 2 nor 3; progress closes in
            // either case.
            if (Switch.MIDAVIK != 2 && Switch.MIDAVIK != 3) {
                ToastUtil.showShortToast("服务端数据有误，jobId或者jobName为空，请联系服务端开发人员。");
            }
            DialogUtil.closeProgress();
        }
    }

    /**
     * Builds one PostjobBatch per CV in list order, copying cvid and cuid, then sets jobName and
     * jobid and serializes the bean with fastjson. For two CVs, cusers ends up with two entries.
     */
    public String getQString(List<PostJobSecondJson.DataBean.CvListBean> cvList, String jobName, String jobId) {
        PostjobSuccessBean postJobSuccess = new PostjobSuccessBean();
        for (PostJobSecondJson.DataBean.CvListBean cvListBean : cvList) {
            PostjobBatch psbs = new PostjobBatch();
            psbs.cvid = cvListBean.getCvid();
            psbs.cuid = cvListBean.getCuid();
            postJobSuccess.cusers.add(psbs);
        }
        postJobSuccess.jobName = jobName;
        postJobSuccess.jobid = jobId;
        return JSON.toJSON(postJobSuccess).toString();
    }

    public void getZMPostJobSuccess() {
        ApiUtils.getQyDomainService().getZMPostJobSuccess().enqueue(getChrCallback());

    }

    public void getZMEditJobSuccess(String jobname) {
        ApiUtils.getQyDomainService().getZMEditJobSuccess(jobname).enqueue(getChrCallback());
    }

    /**
     * Each call returns a new callback. A container accepted by ResponseHelper.success goes to
     * netSuccess. A non-null rejected container goes to netLogicFailed with its msg, and a null
     * one goes to netFailed.
     */
    public CHrCallBack getChrCallback() {
        return new CHrCallBack<ZMPostJobContainer>() {

            @Override
            public void onSuccess(Response<ZMPostJobContainer> response, ZMPostJobContainer zmPostJobContainer) {
                if (postJobSuccessView != null) {
                    if (ResponseHelper.success(zmPostJobContainer)) {
                        postJobSuccessView.netSuccess(zmPostJobContainer);
                    } else {
                        if (zmPostJobContainer != null) {
                            postJobSuccessView.netLogicFailed(zmPostJobContainer.msg);
                        } else {
                            postJobSuccessView.netFailed();
                        }
                    }
                }

            }

            @Override
            public void onFail(Call<ZMPostJobContainer> call, Throwable t) {
                // The failure toast is shown only when a view is attached.
                if (postJobSuccessView != null) {
                    postJobSuccessView.netFailed();
                    ToastUtil.showShortToast("访问网络失败!");
                }
            }
        };
    }

}
