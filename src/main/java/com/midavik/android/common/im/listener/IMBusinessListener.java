/*
 * Callback contract for opening a chat screen from elsewhere in the app. The implementer receives
 * the launching Activity through a WeakReference, the other party's id, name and photo, and job or
 * resume details. The startFirst overloads carry those details, while the startNext variants take
 * only the contact plus a few boss-side values. Because the Activity is weakly held, an
 * implementation has to check get() for null before using it.
 */
package com.midavik.android.common.im.listener;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 业务方发起聊天（首条打招呼消息）
 */
public interface IMBusinessListener {

    /**
     * Overloads differ only by trailing parameters. The long runs of String arguments are
     * positional, so a caller that swaps two of them still compiles.
     */
    void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto, String resumeCvid, String chatTitle, String jobSource, String buid, String salary, String workplaceList, String experience, String degree, String companyName, String companyJob, boolean isSendDeliver, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone);

    /**
     * Same as the previous overload, plus an int sendType at the end.
     */
    void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto, String resumeCvid, String chatTitle, String jobSource, String buid, String salary, String workplaceList, String experience, String degree, String companyName, String companyJob, boolean isSendDeliver, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone, int sendType);

    /**
     * This pair adds cName, companyId, a group-chat flag and tips, and drops jobSource.
     */
    void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,String resumeId, String chatTitle, String buid, String cName, String salary, String workplaceList, String experience, String degree, String companyName, String companyId, String companyJob, boolean isSendDeliver, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone, boolean ifGroupChat, String tips);

    void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,String resumeId, String chatTitle, String buid, String cName, String salary, String workplaceList, String experience, String degree, String companyName, String companyId, String companyJob, boolean isSendDeliver, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone, boolean ifGroupChat, String tips, int sendType);

    /**
     * The client-side pair has no companyName, companyJob, resumeState or resumePhone; both end
     * with a group-chat flag and sendType.
     */
    void startFirstClientChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto, String resumeCvid, String chatTitle, String jobSource, String buid, String salary, String workplaceList, String experience, String degree, String uName2, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, boolean isSendDeliver,boolean ifGroupChat, int sendType);

    /**
     * Matches the previous overload type by type, except for the extra String tips before
     * sendType, even though the parameter names differ.
     */
    void startFirstClientChatActivity(WeakReference<Activity> weakReference, String toid, String toName, String toAvatar, String cvid, String jobid, String jobName, String source, String jobSalary, String jobArea, String jobWorkAge, String jobDegree, String userName, String resumeName, int resumeSex, String resumePhoto, String resumeJob, String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, boolean ifFromDelivery, boolean ifGroupChat , String tips, int sendType);

    void startNextClientChatActivity(WeakReference<Activity> activityWeakReference, String uid, String userName, String uPhoto);

    /**
     * The boss-side follow-up also passes resumeState, resumePhone and chatTitle, which the
     * client-side one does not.
     */
    void startNextBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String userName, String uPhoto, int resumeState, String resumePhone, String chatTitle);
}
