/*
 * Fetches auto-send recommendations and the list of messages already sent, and reports both to an
 * AutoSendView. On a successful reply, getRecommendList first reports how many candidate cvs it
 * holds. It then handles every cv that has a job: when IM is connected it opens a first chat
 * through the IM business listener, and otherwise it builds an IMReSendMessage4B and caches the
 * batch with ACacheUtil for a later resend. getSendedMessage stores its reply in autoSendShow and
 * passes it to the view. Both requests run asynchronously through Retrofit callbacks; a failure is
 * only logged or ignored.
 */
package com.midavik.android.b.logic.autosend;

import android.app.Activity;
import android.util.Log;

import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.b.logic.module.JobModel;
import com.midavik.android.b.logic.module.autosend.AutoSendShow;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AutoSendPresenter {
    AutoSendView autoSendView;
    private Activity mActivity;

    public AutoSendPresenter(AutoSendView autoSendView, Activity activity) {
        this.autoSendView = autoSendView;
        mActivity = activity;
    }

    /**
     * The callback target; both methods are called from inside the network callbacks.
     */
    public interface AutoSendView {
        void messageSend(AutoSendShow autoSendShow);

        void showAutoSendCount(int count);
    }

    public void getRecommendList() {
        ApiUtils.getQyDomainService().getRecommendAutoSendList().enqueue(new CHrCallBackV2<CommonNet<AutoSendContainer>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutoSendContainer>> response,
                                  CommonNet<AutoSendContainer> data) {
                if (ResponseHelperV2.success(data)) {
                    AutoSendContainer autoSendContainer = data.data;
                    // The count is shown before any chat is started or cached, and it is computed
                    // from the same container.
                    getSendCount(autoSendContainer);
                    sendMessageToIM(autoSendContainer);
                }
            }

            @Override
            public void onFail(Call<CommonNet<AutoSendContainer>> call, Throwable t) {
                Log.e("AutoSendList", "getRecommendAutoSendList_Error");
            }
        });
    }


    /**
     * Null until getSendedMessage gets a reply with data while a view is attached.
     */
    AutoSendShow autoSendShow;

    public AutoSendShow getAutoSendShow() {
        return autoSendShow;
    }

    public void getSendedMessage() {
        ApiUtils.getQyDomainService().getSeekTalentList(1, 50).enqueue(new CHrCallBackV2<CommonNet<AutoSendShow>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutoSendShow>> response,
                                  CommonNet<AutoSendShow> data) {
                if (ResponseHelperV2.successWithData(data)) {
                    // Without a view, the reply is dropped and autoSendShow keeps its old value.
                    if (autoSendView != null) {
                        autoSendShow = data.data;
                        autoSendView.messageSend(data.data);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<AutoSendShow>> call, Throwable t) {

            }
        });
    }

    /**
     * IM 已连接时直接发起聊天，否则把消息缓存到本地等待重发
     */
    public void sendMessageToIM(AutoSendContainer containers) {
        // No list or an empty list means nothing is sent and nothing is cached.
        if (containers == null || containers.seekTalentJobBeans == null || containers.seekTalentJobBeans.isEmpty()) {
            return;
        }
        ArrayList<IMReSendMessage4B> reSendMessage4BS = new ArrayList<>();
        for (SeekTalentJobContainer container : containers.seekTalentJobBeans) {
            if (container == null) {
                continue;
            }
            List<CvList> cvList = container.cvList;
            if (cvList == null || cvList.isEmpty()) {
                continue;
            }

            // A container without a job is skipped whole, since every message carries the job's
            // id, name, salary, city and other fields.
            JobModel jobModel = container.miniJobBean;
            if (jobModel == null) {
                continue;
            }
            for (CvList cv : cvList) {
                if (cv == null) {
                    continue;
                }
                // The connection is checked for each cv, so if it changes mid-loop one batch can
                // be split between direct chats and cached messages.
                if (!IMMessageManager.getInstance().isImConnected()) {
                    IMReSendMessage4B imReSendMessage4B = new IMReSendMessage4B();
                    imReSendMessage4B.toid = cv.cuid;
                    imReSendMessage4B.toName = cv.name;
                    imReSendMessage4B.resumePhoto = cv.photoPath;
                    imReSendMessage4B.cvid = cv.cvid;

                    imReSendMessage4B.jobid = jobModel.jobId;
                    imReSendMessage4B.jobName = jobModel.jobName;
                    // These are the same constants the direct call below passes: source "1",
                    // resumeState 0, an empty phone, group chat true and sendType 1, so both paths
                    // carry the same data.
                    imReSendMessage4B.source = "1";
                    imReSendMessage4B.jobSalary = jobModel.salary;
                    imReSendMessage4B.jobArea = jobModel.city;
                    imReSendMessage4B.jobWorkAge = jobModel.workYear;
                    imReSendMessage4B.jobDegree = jobModel.degree;
                    imReSendMessage4B.comName = UserInstance.getUserInstance().getCompany();
                    imReSendMessage4B.comid = jobModel.comid;
                    imReSendMessage4B.comJob = UserInstance.getUserInstance().getNickName();
                    imReSendMessage4B.isOk = true;

                    //cv 信息
                    imReSendMessage4B.resumeName = cv.name;
                    imReSendMessage4B.resumeSex = AutosendStartPersenter.parseGender(cv.gender);
                    imReSendMessage4B.resumePhoto = cv.photoPath;
                    imReSendMessage4B.resumeJob = cv.comOrSchool;
                    imReSendMessage4B.resumeExpectJob = cv.expectJob;
                    imReSendMessage4B.resumeExpectSalary = cv.expectSalary;
                    imReSendMessage4B.resumeArea = cv.living;
                    imReSendMessage4B.resumeWorkAge = cv.workYear;
                    imReSendMessage4B.resumeDegree = cv.degree;

                    imReSendMessage4B.resumeState = 0;
                    imReSendMessage4B.resumePhone = "";
                    imReSendMessage4B.ifGroupChat = true;
                    imReSendMessage4B.tip = containers.tips;
                    imReSendMessage4B.sendType = 1;
                    reSendMessage4BS.add(imReSendMessage4B);
                } else {
                    // The arguments follow the same field order as the cached message above; the
                    // activity is wrapped in a WeakReference.
                    IMMessageManager.getInstance().getIMBusinessListener().
                            startFirstBossChatActivity(new WeakReference<Activity>(mActivity), cv.cuid, cv.name, cv.photoPath,
                                    cv.cvid, jobModel.jobId, jobModel.jobName, "1", jobModel.salary,
                                    jobModel.city, jobModel.workYear, jobModel.degree, UserInstance.getUserInstance().getCompany(),
                                    jobModel.comid, UserInstance.getUserInstance().getNickName(), true, cv.name,
                                    AutosendStartPersenter.parseGender(cv.gender), cv.photoPath, cv.comOrSchool, cv.expectJob, cv.expectSalary, cv.living, cv.workYear,
                                    cv.degree, 0, "", true, containers.tips, 1);
                }
            }
        }
        // The cache is written only when at least one cv was queued while IM was offline.
        if (!reSendMessage4BS.isEmpty()) {
            ACacheUtil.putBReSendMessage(reSendMessage4BS);
        }
    }

    /**
     * 通过AutoSendContainer 获取需要发送的消息条数
     */
    final void getSendCount(AutoSendContainer containers) {
        // Counts every non-null cv in every container, including containers without a job that
        // sendMessageToIM skips; for example, containers holding 2 and 3 cvs, one of them null,
        // give 4.
        int count = 0;
        // A null list, container or cvList throws inside the loop; the exception is caught and the
        // count reached so far is still reported, which is 0 when containers itself is null.
        try {
            for (SeekTalentJobContainer container : containers.seekTalentJobBeans) {
                for (CvList cv : container.cvList) {
                    if (cv == null) {
                        continue;
                    }
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        autoSendView.showAutoSendCount(count);
    }
}
