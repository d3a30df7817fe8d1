/*
 * Static helpers that build an event from EventManager, set its flag or fields, and post it on the
 * default EventBus. Each flag-style helper always sets its boolean to true, so subscribers learn
 * only that the event happened. The two push helpers use sticky posting so late subscribers still
 * receive the latest push. postJobSuccessEvent first updates the shared UserInstance and only then
 * posts the event.
 */
package com.midavik.android.common.event;

import com.midavik.android.common.instance.UserInstance;

import org.greenrobot.eventbus.EventBus;

public class PostEventManager {

    /**
     * isExitLogin is always true here, so its value carries no extra information beyond the
     * event's arrival.
     */
    public static void postExitLoginEvent(){
        EventManager.ExitLoginEvent exitLoginEvent = new EventManager.ExitLoginEvent();
        exitLoginEvent.isExitLogin = true;
        EventBus.getDefault().post(exitLoginEvent);
    }
    public static void postLoginSuccessEvent(){
        EventManager.LoginSuccessEvent loginSuccessEvent = new EventManager.LoginSuccessEvent();
        loginSuccessEvent.isLoginSuccess = true;
        EventBus.getDefault().post(loginSuccessEvent);
    }

    public static void postAlterJobStatusSuccessEvent(){
        EventManager.AlterJobStatusSuccessEvent alterJobStatusSuccessEvent = new EventManager.AlterJobStatusSuccessEvent();
        alterJobStatusSuccessEvent.alterJobStatusSuccess = true;
        EventBus.getDefault().post(alterJobStatusSuccessEvent);
    }

    public static void postEditJobSuccessEvent(){
        EventManager.EditJobSuccessEvent editJobSuccessEvent = new EventManager.EditJobSuccessEvent();
        editJobSuccessEvent.editJobSuccess = true;
        EventBus.getDefault().post(editJobSuccessEvent);
    }

    //controlType :
    //1.默认，直接跳转
    //2.跳转之后重新切换角色，再跳转

    public static void postPushToBusinessEvent(String url, int controlType){
        // postSticky keeps this event as the latest of its class on the bus. Any subscriber later
        // registering with sticky delivery receives it until another sticky post replaces it or it
        // is removed.
        EventManager.PushToBusinessEvent pushEvent = new EventManager.PushToBusinessEvent();
        pushEvent.url = url;
        pushEvent.controlType = controlType;
        EventBus.getDefault().postSticky(pushEvent);

    }

    public static void postPushToCustomerEvent(String url, int controlType){
        EventManager.PushToCustomerEvent pushEvent = new EventManager.PushToCustomerEvent();
        pushEvent.url = url;
        pushEvent.controlType = controlType;
        // Same sticky behaviour as the business push, kept separately under the customer event
        // class.
        EventBus.getDefault().postSticky(pushEvent);

    }

    public static void postJobSuccessEvent(){
        //设置是否发布过职位的标识
        UserInstance userInstance = UserInstance.getUserInstance();
        // Writes back the current company and profile values unchanged, with only the final
        // argument forced to true. This happens before the post so subscribers already see the
        // updated state.
        UserInstance.getUserInstance().setCompanyPersonInfo(
                userInstance.comId,
                userInstance.company,
                userInstance.talkFlag,
                userInstance.getUserMobile(),
                userInstance.nickName,
                userInstance.photoPath,
                userInstance.position,
                true);

        EventManager.PostJobSuccessEvent postJobSuccessEvent = new EventManager.PostJobSuccessEvent();
        postJobSuccessEvent.postJobSuccessEvent = true;
        EventBus.getDefault().post(postJobSuccessEvent);
    }

    public static void postJobSuccessToRecommendEvent(){
        EventManager.PostJobSuccessToRecommendEvent postJobSuccessToRecommendEvent = new EventManager.PostJobSuccessToRecommendEvent();
        postJobSuccessToRecommendEvent.postJobSuccessToRecommendEvent = true;
        EventBus.getDefault().post(postJobSuccessToRecommendEvent);
    }


    public static void postRefreshResumeEvent(){
        EventManager.EditRefreshResumeEvent editRefreshResumeEvent = new EventManager.EditRefreshResumeEvent();
        editRefreshResumeEvent.refreshResumeSuccess = true;
        EventBus.getDefault().post(editRefreshResumeEvent);
    }

    /**
     * Despite the local variable's name, this posts a RefreshRedHitEvent with refreshRedhit set to
     * true.
     */
    public static void postRefBRedHitEvent(){
        EventManager.RefreshRedHitEvent addApplyJob = new EventManager.RefreshRedHitEvent();
        addApplyJob.refreshRedhit = true;
        EventBus.getDefault().post(addApplyJob);
    }

}
