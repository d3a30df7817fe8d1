/*
 * Declares the message types carried on the default greenrobot EventBus as static nested classes.
 * Most are plain data holders whose public fields are set by a constructor or by the poster, and
 * subscribers elsewhere receive them by event class. EasyEventBusHelper lets an event object
 * register, post and unregister itself on the default bus, returning itself for chaining.
 * PostJobClearStackFlow builds on it: an instance holding an activity registers itself, and each
 * registered instance finishes its activity when any PostJobClearStackFlow is posted. Such
 * instances keep receiving events until removeEventBus is called on them.
 */
package com.midavik.android.common.event;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.midavik.android.m.bean.createcv.CreateFirstBean;
import com.common.gmacs.parse.message.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventManager {

    public static class PhotoSuccessEvent {
        public String path;
        public PhotoSuccessEvent(String path) {
            this.path = path;
        }
    }

    public static class jumpDeliverSuccessEvent {
        public boolean ifSendSuccess;
    }

    public static class CancelGroupMsgDialogEvent {
        public boolean ifSendSuccess;
    }

    public static class MJobDetailHasSendIm {
        // 标识是否要发送刷新bresume列表的事件
        public boolean ifSendRefreshBResumeEvent;

        /**
         * No constructor sets this, so it stays null unless the poster assigns it.
         */
        public Message.MessageUserInfo receiver;
    }

    public static class PostJobSuccessEvent{
        public boolean postJobSuccessEvent;
    }

    public static class PostJobSuccessToRecommendEvent{
        public boolean postJobSuccessToRecommendEvent;
    }

    /**
     * PostEventManager posts this with postSticky, so a subscriber that registers after the post
     * still gets the latest one. controlType is meant to hold CLEAR_TOP (1) or CHANGE_ROLE (2),
     * but nothing here checks the value.
     */
    public static class PushToBusinessEvent {
        public final static int CHANGE_ROLE = 2; //切换角色，回到最上层
        public final static int CLEAR_TOP = 1;//清除栈顶
        public String url;
        public int controlType;
    }

    /**
     * Same fields and constants as PushToBusinessEvent, but it is an unrelated class, so
     * subscribers to one are not given the other.
     */
    public static class PushToCustomerEvent {
        public final static int CHANGE_ROLE = 2; //切换角色，回到最上层
        public final static int CLEAR_TOP = 1;//清除栈顶
        public String url;
        public int controlType;
    }

    public static class RefreshRedHitEvent{
        public boolean refreshRedhit;
    }

    public static class EditRefreshResumeEvent{
        public boolean refreshResumeSuccess;
    }

    public static class EditJobSuccessEvent{
        public boolean editJobSuccess;
    }

    public static class AlterJobStatusSuccessEvent{
        public boolean alterJobStatusSuccess;
    }

    public static class ExitLoginEvent{
        public boolean isExitLogin;
    }

    /**
     * An event that also acts as its own subscriber. The usual order is to create it with an
     * activity and call registEventBus, then post any instance of this class to finish every
     * registered activity, then call removeEventBus.
     */
    public static class PostJobClearStackFlow extends EasyEventBusHelper{
        public Activity activity;

        public PostJobClearStackFlow(Activity activity){
            this.activity = activity;
        }
        /**
         * The parameter is ignored: any posted PostJobClearStackFlow, including this same
         * instance, finishes the held activity. Delivery is on the main thread whatever thread
         * posted it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventReceived(PostJobClearStackFlow postJobClearStackFlow) {
            // Guards against an instance built with a null activity.
            if(activity != null) {
                activity.finish();
            }
        }
    }

    public static class LoginSuccessEvent{
        public boolean isLoginSuccess;
    }

    public static class LoginStateErrorEvent{
        public String message;

        public LoginStateErrorEvent(String message) {
            this.message = message;
        }
    }

    public static class FirstChatMessageEvent{
        public boolean isFirstChatOK;

        public FirstChatMessageEvent(boolean isFirstChatOK) {
            this.isFirstChatOK = isFirstChatOK;
        }
    }

    public static class ClearActivityEvent{
        public boolean clearActivity;

    }
    public static class LocationResultEvent{
        public String locationId;

        /**
         * Leaves locationId null. Subscribers must handle that case alongside the id-carrying
         * constructor.
         */
        public LocationResultEvent(){}

        public LocationResultEvent(String id) {
            this.locationId = id;
        }
    }

    public static class NotifyMessageEvent{

    }

    public static class CreateFinishEvent {
        public boolean isCreateFinish;

        public CreateFinishEvent(boolean isCreateFinish) {
            this.isCreateFinish = isCreateFinish;
        }
    }

    public static class RelayMessageEvent {
        public boolean isChangeed;

        public RelayMessageEvent(boolean isChangeed) {
            this.isChangeed = isChangeed;
        }
    }

    public static class QuestionAnswerEvent {
        public String questionId;

        public QuestionAnswerEvent(String questionId) {
            this.questionId = questionId;
        }
    }

    public static class EnterCJobdetail {

        public boolean isClick;

        public EnterCJobdetail(boolean isClick) {
            this.isClick = isClick;
        }
    }

    public static class EnterBJobdetail {
        public boolean isClick;

        public EnterBJobdetail(boolean isClick) {
            this.isClick = isClick;
        }
    }

    public static class EnterRecommend {
        public boolean isOK;

        public EnterRecommend(boolean isOK) {
            this.isOK = isOK;
        }
    }

    /**
     * 标识分享成功，并返回数据到JS的状态bean
     */
    public static class SendShareResultToJsEvent {
    }

    /**
     * The constructor stores any int. The TYPE_ constants (1, 2, 3) are the values callers are
     * expected to use for type1 and type2.
     */
    public static class UpdateDownloadCVStatus {
        public int type1;
        public int type2;
        public final static int TYPE_WAIT_HANDLE = 1;
        public final static int TYPE_CAN_INTERVIEW = 2;
        public final static int TYPE_NO_SUIT = 3;

        public UpdateDownloadCVStatus(int type1, int type2) {
            this.type1 = type1;
            this.type2 = type2;
        }
    }

    public static class CreateFirstToSecondEvent{
        public CreateFirstBean.DataBean data;

        public CreateFirstToSecondEvent(@NonNull CreateFirstBean.DataBean data) {
            this.data = data;
        }
    }

    public static class CreateCvFinishEvent{
        public boolean isFinish;

        public CreateCvFinishEvent(boolean isFinish) {
            this.isFinish = isFinish;
        }
    }

    public static class CreateFirstToThirdEvent {
        public int hasExperience;
        public String cvId;
        public String email;

        public CreateFirstToThirdEvent(int hasExperience, String cvId, String email) {
            this.hasExperience = hasExperience;
            this.cvId = cvId;
            this.email = email;
        }
    }

    public static class KeyWordEvent {
        /**
         * Same caveat: the annotation does not stop null being assigned at runtime.
         */
        @NonNull
        public String keyWord;
        public int keyType;

        public KeyWordEvent(@NonNull String keyWord, int keyType) {
            this.keyWord = keyWord;
            this.keyType = keyType;
        }
    }

    public static class RecommandDeliveryEvent {
        public boolean isClose;

        public RecommandDeliveryEvent(boolean isClose) {
            this.isClose = isClose;
        }
    }

    public static class UpdateAppEvent {
        public boolean isUpdate;

        public UpdateAppEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    public static class IMConnectStatusChangeEvent {
    }

    public static class ScrollViewEvent {
    }
    public static class NetStatusChangeEvent{}

    public static class B_IntelligentReply {
        public boolean isopen;

        public B_IntelligentReply(boolean isopen) {
            this.isopen = isopen;
        }
    }

    public static class UserCvidCompleteStateEvent {
    }

    /**
     * The returned T is an unchecked cast of this, inferred from the call site. Assigning the
     * result to a type this object is not will compile but fail with ClassCastException.
     */
    public static class EasyEventBusHelper {
        public <T extends EasyEventBusHelper> T registEventBus() {
            EventBus.getDefault().register(this);
            return (T) this;
        }

        /**
         * Posts this object itself, so it reaches every registered subscriber for its class,
         * including other registered instances of the same class.
         */
        public <T extends EasyEventBusHelper> T postEventBus() {
            EventBus.getDefault().post(this);
            return (T) this;
        }

        /**
         * Unregisters this object, after which its handlers stop running.
         */
        public <T extends EasyEventBusHelper> T removeEventBus() {
            EventBus.getDefault().unregister(this);
            return (T) this;
        }

    }
}
