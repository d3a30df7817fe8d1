/*
 * Opens an IM chat between the current job seeker and a job's recruiter, going through the
 * IMMessageManager singleton's business listener and a weak reference to the calling activity.
 * toChat picks one of three paths. An existing conversation is simply reopened. Otherwise, if IM
 * is connected, a first chat is started that carries job details from the JobToIMBean and resume
 * details from JobDetailToResumeManager's static toUseCV, with or without the delivery tips.
 * toUseCV therefore has to be filled, by sortResumeType or by a successful delivery, before a
 * first chat is started.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.text.TextUtils;

import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class JobDetailToIMManager {

    /****
     * appsource
     */
    private final static String SOURCE_SEARCH = "2";//appsource 搜索

    /**
     * Handed as-is to the IM listener, which receives the reference rather than the activity
     * itself.
     */
    private WeakReference<Activity> mActivityWeakReference;

    /**
     * 构造函数 传递弱引用
     */
    public JobDetailToIMManager(WeakReference<Activity> weakReference) {
        mActivityWeakReference = weakReference;
    }

    public void onDestory() {
        // Clears the shared reference object, so a manager built from the same reference also
        // loses its activity.
        mActivityWeakReference.clear();
    }

    /***
     * 判断是否登录IM，并且可以连接
     */
    public static boolean isLoginIM() {
        // Reads the connection state from the IM singleton on each call; nothing is cached here.
        return IMMessageManager.getInstance().isImConnected();
    }

    /***
     * 进入聊天
     *
     * @param isTalked 是否已经沟通过
     * @param tips     投递返回的tips
     * @param buddle   沟通需要的bean
     */
    public void toChat(boolean isTalked, String tips, JobToIMBean buddle) {
        // A previous conversation skips the connection check and all resume fields; only the
        // recruiter's id, name and photo are passed.
        if (isTalked) {//有聊过就聊，不用发投递
            IMMessageManager.getInstance().getIMBusinessListener()
                    .startNextClientChatActivity(mActivityWeakReference, buddle.buserid, buddle.bNickName, buddle.bPhoto);
        } else {//没聊过,先发投递，然后聊天

            // Both first-chat paths need a live connection; without one only a toast is shown and
            // nothing is sent.
            if (!isLoginIM()) {//IM未连接
                ToastUtil.showShortToast("发起沟通失败，请检查网络");
            } else if (TextUtils.isEmpty(tips)) {//没有tips

                // Empty or null tips: the first chat starts without tips text and ends with false,
                // false, 0. getMiniResumeList reaches this branch with tips "" only after
                // confirming that toUseCV is non-null.
                IMMessageManager.getInstance().getIMBusinessListener()
                        .startFirstClientChatActivity(mActivityWeakReference,
                                buddle.buserid,//B端id
                                buddle.bNickName,//B端 姓名
                                buddle.bPhoto,//B端头像
                                JobDetailToResumeManager.toUseCV.resumeid,//C端 简历id ：默认简历
                                buddle.jobid,//职位id
                                buddle.jobName, //职位名称
                                SOURCE_SEARCH,
                                buddle.jobSalary, //薪水
                                buddle.workCitys, // 地点
                                buddle.experience, //经验
                                buddle.degree, //学历
                                //全是c端的数据
                                UserInstance.getUserInstance().getuName(),//用户名
                                JobDetailToResumeManager.toUseCV.resumeName,//姓名
                                JobDetailToResumeManager.toUseCV.resumeGender,//性别
                                JobDetailToResumeManager.toUseCV.photoPath,//头像
                                JobDetailToResumeManager.toUseCV.resumeJob,//现任职位
                                JobDetailToResumeManager.toUseCV.resumeExpectJob,//期望职位
                                String.valueOf(JobDetailToResumeManager.toUseCV.resumeExpectSalary),//期望薪水
                                JobDetailToResumeManager.toUseCV.resumeArea,//期望地点
                                JobDetailToResumeManager.toUseCV.resumeWorkAge,//工作年龄
                                JobDetailToResumeManager.toUseCV.resumeDegree,//学历
                                false,false,0);
            } else {//发送tips
                // Tips from a delivery response: the chat starts only when a resume is set, and
                // nothing happens otherwise. Compared with the branch above, this call ends with
                // true, false, the tips text and 4.
                if (JobDetailToResumeManager.toUseCV != null) {
                    IMMessageManager.getInstance().getIMBusinessListener()
                            .startFirstClientChatActivity(mActivityWeakReference,
                                    buddle.buserid,//B端id
                                    buddle.bNickName,//B端 姓名
                                    buddle.bPhoto,//B端头像
                                    JobDetailToResumeManager.toUseCV.resumeid,//C端 简历id ：默认简历
                                    buddle.jobid,//职位id
                                    buddle.jobName, //职位名称
                                    SOURCE_SEARCH,
                                    buddle.jobSalary, //薪水
                                    buddle.workCitys, // 地点
                                    buddle.experience, //经验
                                    buddle.degree, //学历
                                    //全是c端的数据
                                    UserInstance.getUserInstance().getuName(),//用户名
                                    JobDetailToResumeManager.toUseCV.resumeName,//姓名
                                    JobDetailToResumeManager.toUseCV.resumeGender,//性别
                                    JobDetailToResumeManager.toUseCV.photoPath,//头像
                                    JobDetailToResumeManager.toUseCV.resumeJob,//现任职位
                                    JobDetailToResumeManager.toUseCV.resumeExpectJob,//期望职位
                                    String.valueOf(JobDetailToResumeManager.toUseCV.resumeExpectSalary),//期望薪水
                                    JobDetailToResumeManager.toUseCV.resumeArea,//期望地点
                                    JobDetailToResumeManager.toUseCV.resumeWorkAge,//工作年龄
                                    JobDetailToResumeManager.toUseCV.resumeDegree,//学历
                                    true,false,
                                    tips,
                                    4);
                }

            }
        }
    }

}
