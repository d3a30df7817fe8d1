/*
 * Runs the network calls of the job-edit screen and sends their outcomes to a JobEditView.
 * getJobEdit loads a job, commitJobEdit submits the JobEditModel with the phone, landline and
 * email values encrypted, and sendMsgCode asks for a verification code for an encrypted contact
 * number. Server result codes choose which view callback runs. The view reference is cleared by
 * onDestory, and every callback checks it first, so responses that arrive after that are dropped.
 * commitJobEdit and sendMsgCode close a progress dialog, which the caller is expected to have
 * shown.
 */
package com.midavik.android.b.logic.jobedit;

import android.text.TextUtils;

import com.midavik.android.b.logic.module.container.JobEditContainer;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.json.PostJobSecondJson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职位编辑 主体
 */
public class JobEditPersenter {

    /*消息框重复发送*/
    public static final int MOBILE_CODE = 304;
    /**
     * 众蜜效验通过
     */
    public static final int ZM_CODE = 405;

    /**
     * 需要显示签名直接写入简历
     */
    public static final int RECOMMENDCVS_CODE1 = 501;

    /**
     * 需要显示签名推荐而且选择框勾上
     */
    public static final int RECOMMENDCVS_CODE2 = 503;

    /**
     * 需要显示签名推荐而且选择框未勾上
     */
    public static final int RECOMMENDCVS_CODE3 = 504;

    /**
     * Set in the constructor and cleared by onDestory; every callback tests it before use.
     */
    JobEditView jobEditView;

    public JobEditPersenter(JobEditView view) {
        jobEditView = view;
    }


    /**
     * view 销毁
     */
    public void onDestory() {
        // Pending requests are not cancelled; their callbacks find the view null and do nothing.
        jobEditView = null;
    }

    /**
     *  拉取职位信息
     */
    public void getJobEdit(String jobId) {
        // No request is sent at all once the view is gone.
        if (jobEditView != null) {
            jobEditView.netJobEditLoading();
            ApiUtils.getQyDomainService().getJobInfo(jobId).enqueue(
                    new CHrCallBack<JobEditContainer>() {
                        @Override
                        public void onSuccess(Response<JobEditContainer> response, JobEditContainer jobEditContainer) {
                            if (jobEditView != null) {
                                // The response itself decides success; anything else, including an
                                // error reply from the server, is reported to the view as a load
                                // failure.
                                if (ResponseHelper.successToast(jobEditContainer)) {
                                    jobEditView.netJobEditSuccess(jobEditContainer);
                                } else {
                                    jobEditView.netJobEditFailure();
                                }

                            }
                        }

                        @Override
                        public void onFail(Call<JobEditContainer> call, Throwable throwable) {
                            if (jobEditView != null) {
                                jobEditView.netJobEditFailure();
                            }
                        }
                    }
            );
        }

    }


    /**
     *  发布岗位
     */
    public void commitJobEdit(JobEditModel jobEditModel) {
        // Phone, landline and the comma-joined notification emails are each DES-encoded before
        // sending; the other fields go as plain text.
        String p = MidavikEncodeUtil.encodeDes(jobEditModel.phoneNumber);
        String t = MidavikEncodeUtil.encodeDes(jobEditModel.telephone);
        String e = MidavikEncodeUtil.encodeDes(jobEditModel.getAppEmail());

        // Arguments are positional and must follow the order of commitJobInfo's parameters; int
        // fields are turned into strings. getWelfares() here needs model.welfares to be set.
        ApiUtils
                .getQyDomainService()
                .commitJobInfo(
                        jobEditModel.jobId,
                        jobEditModel.jobName,
                        jobEditModel.jobTypeIds,
                        jobEditModel.jobDepartment,
                        "" + jobEditModel.workTypeId,
                        jobEditModel.minSalary,
                        jobEditModel.maxSalary,
                        "" + jobEditModel.isNegotiate,
                        "" + jobEditModel.workexpId,
                        "" + jobEditModel.degreeId,
                        jobEditModel.getWorkPlace(),
                        jobEditModel.addr,
                        jobEditModel.getPayPlaceIds(),
                        jobEditModel.getWelfares(),
                        jobEditModel.jobSubscript,
                        jobEditModel.linkName,
                        p,
                        jobEditModel.msgcode,

                        jobEditModel.openMobileFlag + "",
                        t,
                        jobEditModel.openPhoneFlag + "",
                        e,
                        "" + jobEditModel.openEmailFlag,
                        "" + jobEditModel.isRecCv)
                .enqueue(new CHrCallBack<PostJobSecondJson>() {
                    @Override
                    public void onSuccess(Response<PostJobSecondJson> response, PostJobSecondJson json) {
                        if (jobEditView != null) {
                            // Closed only while the view still exists, so a response after
                            // onDestory leaves it to the screen's own teardown.
                            DialogUtil.closeProgress();
                            if (json != null) {
                                // 0 is success, 405 leads to the one-click publish step,
                                // 501/503/504 show the sensitive-word prompt, and any other code
                                // shows the server's message.
                                switch (json.getCode()) {
                                    case 0:
                                        //success
                                        jobEditView.commitJobEditSuccess(json);
                                        break;
                                    case JobEditPersenter.ZM_CODE:
                                        //通过众蜜效验 跳转一键发布页面
                                        jobEditView.commitJobEditZM();
                                        break;
                                    // All three recommend-CV codes share one branch and get the
                                    // same handling.
                                    case JobEditPersenter.RECOMMENDCVS_CODE3:
                                    case JobEditPersenter.RECOMMENDCVS_CODE2:
                                    case JobEditPersenter.RECOMMENDCVS_CODE1:
                                        //屏蔽简历
                                        jobEditView.showSensorWord();
                                        break;
                                    default:
                                        ToastUtil.showLongToast(json.getMsg());
                                        break;
                                }
                            } else {
                                // A null parsed body is reported as a failure of the job request.
                                jobEditView.netJobEditFailure();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<PostJobSecondJson> call, Throwable throwable) {
                        if (jobEditView != null) {
                            DialogUtil.closeProgress();
                            ToastUtil.showLongToast("访问网络失败!");
                        }
                    }
                });
    }


    /**
     * 发送消息验证码
     */
    public void sendMsgCode(String contact) {
        // An empty number stops here: a short toast, the dialog closed, and no request.
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShortToast("手机号的格式不对");
            DialogUtil.closeProgress();
            return;
        }
        contact = MidavikEncodeUtil.encodeDes(contact);

        ApiUtils.getQyDomainService().postJobSecondCode(contact).enqueue(
                new MidaVikCallBack<String>() {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        JSONObject obj = null;
                        try {
                            // On a JSON parse error obj stays null and the call is reported as a
                            // network failure below.
                            obj = new JSONObject(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj != null) {
                            // optInt returns 0 when "code" is missing, which the switch treats as
                            // success.
                            int code = obj.optInt("code");
                            String msg = obj.optString("msg");
                            if (jobEditView != null) {
                                DialogUtil.closeProgress();
                                switch (code) {
                                    case 0:
                                        jobEditView.sendmsgSuccess(code, msg);
                                        break;
                                    // 304, a repeated send, is logged before being reported like
                                    // any other failure.
                                    case JobEditPersenter.MOBILE_CODE:
                                        LegoUtil.writeClientLog("postedit", "rephone");
                                        jobEditView.sendmsgFailure(msg);
                                        break;
                                    default:
                                        jobEditView.sendmsgFailure(msg);
                                        break;
                                }
                            }
                        } else if (jobEditView != null) {
                            // The progress dialog is closed only when the view is still present.
                            DialogUtil.closeProgress();
                            jobEditView.sendmsgFailure("访问网络失败!");
                        }
                    }

                    @Override
                    public void onFail(Call<String> call, Throwable throwable) {
                        if (jobEditView != null) {
                            DialogUtil.closeProgress();
                            jobEditView.sendmsgFailure("访问网络失败!");
                        }
                    }

                }
        );
    }


}
