/*
 * Turns auto-send on through a fixed chain of three requests: switch the feature on, fetch
 * recommended jobs with resumes and message each resume, then load the first page of the auto-send
 * list and hand it to the view through moveFox. startFox runs before the first request; a rejected
 * reply at any step calls stopFox, and a failed request also shows a toast. Each step starts only
 * from the success callback of the one before, which is what keeps the order. sendIM sends each
 * message live when IM is connected and otherwise stores it in the resend cache.
 */
package com.midavik.android.b.logic.autosend;

import android.app.Activity;

import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.b.logic.module.JobModel;
import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.b.logic.module.autosend.AutosendInfo;
import com.midavik.android.b.logic.module.container.AutoSendContainer;
import com.midavik.android.b.logic.module.container.SeekTalentJobContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.im.message.IMReSendMessage4B;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 投递自动化Persenter
 */
public class AutosendStartPersenter {

    /**
     * The activity is kept only so sendIM can hand it to the IM listener wrapped in a
     * WeakReference.
     */
    public AutosendStartPersenter(AutosendStartView autosendStartView, Activity mActivity) {
        this.autosendStartView = autosendStartView;
        this.mActivity = mActivity;
    }

    AutosendStartView autosendStartView;
    private Activity mActivity;

    /**
     * Public entry point of the chain.
     */
    public void start() {

        startAutoSend();
    }

    private void startAutoSend() {

        // The animation starts before the first request so it runs through the whole chain; every
        // failure path in the chain stops it.
        autosendStartView.startFox();
        ApiUtils.getQyDomainService().setSeekTalentSwitch(true).enqueue(new CHrCallBackV2<CommonNet<AutosendInfo>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutosendInfo>> response, CommonNet<AutosendInfo> body) {
                if (ResponseHelperV2.successToast(body)) {
                    // The local switch flag is stored only after the server accepts turning the
                    // feature on.
                    SPUtil.putBAutoSend(true);
                    getRecommendList();
                } else {
                    autosendStartView.stopFox();
                }
            }


            @Override
            public void onFail(Call<CommonNet<AutosendInfo>> call, Throwable t) {
                autosendStartView.stopFox();
                ResponseHelperV2.toastMessage();
            }
        });

    }

    public void getRecommendList() {
        ApiUtils.getQyDomainService().getRecommendAutoSendList().enqueue(new CHrCallBackV2<CommonNet<AutoSendContainer>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutoSendContainer>> response, CommonNet<AutoSendContainer> body) {
                // sendIM returns without any callback of its own, so getMessage starts right after
                // it, whether messages went out live or were cached.
                if (ResponseHelperV2.successToast(body)) {
                    sendIM(body.data);
                    /*获取信息*/
                    getMessage();
                } else {
                    autosendStartView.stopFox();
                }

            }


            @Override
            public void onFail(Call<CommonNet<AutoSendContainer>> call, Throwable t) {
                autosendStartView.stopFox();
                ResponseHelperV2.toastMessage();
            }
        });
    }

    final void getMessage() {

        // Always page 1 with the list screen's page size, so the list the next screen opens with
        // matches its own first load.
        ApiUtils.getQyDomainService().getSeekTalentList(1, AutosendShowPersenter.PAGESIZE).enqueue(new CHrCallBackV2<CommonNet<AutoSendShow>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutoSendShow>> response, CommonNet<AutoSendShow> body) {

                if (ResponseHelperV2.successToast(body)) {

                    AutoSendShow data = body.data;
                    // On success the view gets the data through moveFox and stopFox is not called
                    // here.
                    autosendStartView.moveFox(data);

                } else {
                    autosendStartView.stopFox();
                }
            }


            @Override
            public void onFail(Call<CommonNet<AutoSendShow>> call, Throwable t) {
                autosendStartView.stopFox();
                ResponseHelperV2.toastMessage();
            }
        });
    }

    /**
     * 需要群发的信息
     *
     * @param autoSendContainer 推荐的职位与简历
     */
    final void sendIM(AutoSendContainer autoSendContainer) {
        // With nothing to send, neither messages nor cache are written; getMessage still runs
        // because the caller invokes it unconditionally.
        if (autoSendContainer == null || autoSendContainer.seekTalentJobBeans == null || autoSendContainer.seekTalentJobBeans.isEmpty()) {
            return;
        }

        // Collects the messages that could not be sent live, so the cache is written once after
        // the loop.
        ArrayList<IMReSendMessage4B> imReSendMessage4BList = new ArrayList<IMReSendMessage4B>();

        for (SeekTalentJobContainer beans : autoSendContainer.seekTalentJobBeans) {

            // A job group is skipped without its resumes or its job; null resumes inside a group
            // are skipped below.
            if (beans != null
                    && beans.cvList != null
                    && !beans.cvList.isEmpty()
                    && beans.miniJobBean != null) {

                List<CvList> cVList = beans.cvList;
                JobModel miniJobBean = beans.miniJobBean;
                for (CvList cvList : cVList) {
                    if (cvList != null) {
                        int gender = parseGender(cvList.gender);
                        // The connection is checked per resume, so within one run some messages
                        // may go out live and the rest get cached. A gender that is not a
                        // numeric string is sent as 0.
                        if (IMMessageManager.getInstance().isImConnected()) {
                            // 群发消息
                            IMMessageManager.getInstance().getIMBusinessListener().startFirstBossChatActivity(
                                    new WeakReference<Activity>(mActivity)
                                    , cvList.cuid
                                    , cvList.name
                                    , cvList.photoPath
                                    , cvList.cvid
                                    , miniJobBean.jobId
                                    , miniJobBean.jobName
                                    , "1"
                                    , miniJobBean.salary
                                    , miniJobBean.city
                                    , miniJobBean.workYear
                                    , miniJobBean.degree
                                    , UserInstance.getUserInstance().getCompany()
                                    , miniJobBean.comid
                                    , UserInstance.getUserInstance().getNickName()
                                    , true
                                    , cvList.name
                                    , gender
                                    , cvList.photoPath
                                    , cvList.comOrSchool
                                    , cvList.expectJob
                                    , cvList.expectSalary
                                    , cvList.living
                                    , cvList.workYear
                                    , cvList.degree
                                    , 0
                                    , ""
                                    , true
                                    , autoSendContainer.tips
                                    , 1);

                        } else {
                            // IM未连接时缓存，稍后重发
                            IMReSendMessage4B im = new IMReSendMessage4B();
                            // The cached message holds the same values, in the same order, as the
                            // arguments of the live call above: source "1", resume state 0, empty
                            // phone, group chat and send type 1.
                            im.toid = cvList.cuid;
                            im.toName = cvList.name;
                            im.resumePhoto = cvList.photoPath;
                            im.cvid = cvList.cvid;
                            im.jobid = miniJobBean.jobId;
                            im.jobName = miniJobBean.jobName;
                            im.source = "1";
                            im.jobSalary = miniJobBean.salary;
                            im.jobArea = miniJobBean.city;
                            im.jobWorkAge = miniJobBean.workYear;
                            im.jobDegree = miniJobBean.degree;
                            im.comName = UserInstance.getUserInstance().getCompany();
                            im.comid = miniJobBean.comid;
                            im.comJob = UserInstance.getUserInstance().getNickName();
                            im.isOk = true;


                            im.resumeName = cvList.name;
                            im.resumeSex = gender;
                            im.resumePhoto = cvList.photoPath;
                            im.resumeJob = cvList.comOrSchool;
                            im.resumeExpectJob = cvList.expectJob;
                            im.resumeExpectSalary = cvList.expectSalary;
                            im.resumeArea = cvList.living;
                            im.resumeWorkAge = cvList.workYear;
                            im.resumeDegree = cvList.degree;
                            im.resumeState = 0;
                            im.resumePhone = "";


                            im.ifGroupChat = true;
                            im.tip = autoSendContainer.tips;
                            im.sendType = 1;
                            imReSendMessage4BList.add(im);
                        }
                    }
                }
            }
        }
        // The cache is written only when at least one message was deferred, once per run with all
        // of them.
        if (!imReSendMessage4BList.isEmpty()){
            ACacheUtil.putBReSendMessage(imReSendMessage4BList);
        }
    }

    /**
     * E.g. "1" gives 1; "abc" or a null string both make parseInt throw NumberFormatException, so
     * both give 0.
     */
    static int parseGender(String gender) {
        try {
            return Integer.parseInt(gender);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Callbacks used by the start chain: startFox when it begins, stopFox on any failure, and
     * moveFox with the first list page on success.
     */
    public interface AutosendStartView {

        void startFox();

        void stopFox();

        void moveFox(AutoSendShow autoSendShow);
    }

}
