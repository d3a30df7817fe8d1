/*
 * Prebuilt EventBus subscriber index: a static table, filled once when the class loads, that tells
 * EventBus which methods on each listed class receive which event type, on which thread, and
 * whether they are sticky, so those classes need no scan of all their methods. Each putIndex call
 * stores one SimpleSubscriberInfo keyed by its subscriber class, and getSubscriberInfo is the read
 * side EventBus calls during register. Entries name methods as strings; EventBus resolves each
 * name together with its event type to a declared method, so the strings and parameter types must
 * match the subscriber code exactly.
 */
package com.midavik.android;

import com.android.gmacs.event.EmojiCloseEvent;
import com.android.gmacs.event.GrounpChangeMsgEvent;
import com.midavik.android.b.job.PostJobSuccessActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.message.MessageAutoSendActivity;
import com.midavik.android.b.message.MessageBossFragment;
import com.midavik.android.b.message.MessageChatActivity;
import com.midavik.android.b.message.MessageResumeFragment;
import com.midavik.android.b.message.NewChooseCommunicateJobActivity;
import com.midavik.android.b.message.downloadcv.DownloadCVActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.activity.MidavikWebViewActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.webview.BaseJavaScript;
import com.midavik.android.common.widget.photo.PhotoEvent;
import com.midavik.android.common.widget.photo.PhotoTaker;
import com.midavik.android.m.detail.DeliverSuccessActivity;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.find.FindFragment;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.me.MeFragment;
import com.midavik.android.m.me.MineSettingActivity;
import com.midavik.android.m.me.cv.CreateResumeForJobInfoActivity;
import com.midavik.android.m.me.cv.CreateResumePersonalInfoActivity;
import com.midavik.android.m.me.cv.MineResumeFileEditActivity;
import com.midavik.android.m.me.cv.MineResumeListActivity;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.me.cv.ResumeMessage;
import com.midavik.android.m.me.cv.createcv.CreateCVActivity;
import com.midavik.android.m.me.cv.createcv.CreateSecondFragment;
import com.midavik.android.m.me.cv.createcv.CreateThirdFragment;
import com.midavik.android.m.message.AttentionFragment;
import com.midavik.android.m.message.DeliverFragment;
import com.midavik.android.m.message.MessageClientFragment;
import com.midavik.android.m.recommend.RecommendFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index: maps each subscriber class to its subscriber methods. */
public class ChrEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; written only in the static block, then only read by
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled once during class initialization; a second entry for the same class would replace
        // the first, since putIndex uses map put.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry passes true as shouldCheckSuperclass, and ThreadMode.MAIN means the method
        // runs on the Android main thread whatever thread posted the event.
        putIndex(new SimpleSubscriberInfo(DeliverSuccessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cancelGroupMsgDialogEvent", EventManager.CancelGroupMsgDialogEvent.class, ThreadMode.MAIN),
        }));

        // JobDetailActivity here is the imported m.detail class; the b.me class of the same simple
        // name has its own entry below.
        putIndex(new SimpleSubscriberInfo(JobDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("enterIMSuccessEvent", EventManager.FirstChatMessageEvent.class, ThreadMode.MAIN),
        }));

        // Method names are matched exactly as written, with the listed event class as parameter
        // type, so renaming onEventLoginStateError or changing its parameter would break
        // registration of RecommendFragment.
        putIndex(new SimpleSubscriberInfo(RecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLoginStateError", EventManager.UserCvidCompleteStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackPressEvent", EventManager.RecommandDeliveryEvent.class, ThreadMode.MAIN),
        }));

        // The index lists this class's methods in full; a subscriber method added to
        // ResultListActivity but not here would not be registered, since EventBus uses this list
        // instead of scanning the class.
        putIndex(new SimpleSubscriberInfo(ResultListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationEvent", EventManager.LocationResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessageResumeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exitLoginEventBus", EventManager.EditRefreshResumeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DeliverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccessEvent", EventManager.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitLoginSuccessEvent", EventManager.ExitLoginEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form adds priority and sticky flag: priority 0 is the default, and
        // sticky true means that on register the fragment is also handed the most recent
        // CreateFirstToSecondEvent posted as sticky, if any.
        putIndex(new SimpleSubscriberInfo(CreateSecondFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectedEvent", EventManager.KeyWordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFirstPostvent", EventManager.CreateFirstToSecondEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Both methods are sticky, so a push or update event posted sticky before MainActivity
        // registers is still delivered to it.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceived", EventManager.PushToCustomerEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventReceivedAppUpdate", EventManager.UpdateAppEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The event class here comes from the gmacs event package rather than EventManager.
        putIndex(new SimpleSubscriberInfo(MessageAutoSendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTalkListChanged", GrounpChangeMsgEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PostJobSuccessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cancelGroupMsgDialogEvent", EventManager.CancelGroupMsgDialogEvent.class, ThreadMode.MAIN),
        }));

        // Fully qualified because the imported MainActivity is the m.main class; the two are
        // separate keys with different method lists.
        putIndex(new SimpleSubscriberInfo(com.midavik.android.b.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceived", EventManager.PushToBusinessEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("loginSuccessEvent", EventManager.RefreshRedHitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEnterRecommendEvent", EventManager.EnterRecommend.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventReceivedAppUpdate", EventManager.UpdateAppEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // AttentionFragment and DeliverFragment take the same two login events but name the exit
        // handler differently; names must follow each class's own method.
        putIndex(new SimpleSubscriberInfo(AttentionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccessEvent", EventManager.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitLoginEvent", EventManager.ExitLoginEvent.class, ThreadMode.MAIN),
        }));

        // PhotoTaker is not a screen; any registered object of this class receives PhotoEvent on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(PhotoTaker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPhotoSuccess", PhotoEvent.class, ThreadMode.MAIN),
        }));

        // The subscriber class and its event class are the same type, so a registered
        // PostJobClearStackFlow instance is called with each PostJobClearStackFlow posted.
        putIndex(new SimpleSubscriberInfo(EventManager.PostJobClearStackFlow.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceived", EventManager.PostJobClearStackFlow.class, ThreadMode.MAIN),
        }));

        // The parameter of updatePhotoEvent must be exactly the nested ResumeMessage.MesssageType,
        // not its outer class.
        putIndex(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exitLoginEventBus", EventManager.ExitLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginSuccessEventBus", EventManager.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePhotoEvent", ResumeMessage.MesssageType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ResumeDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateUIEvent", EventManager.FirstChatMessageEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument form uses ThreadMode.POSTING, so createFinishEvent runs on whichever
        // thread posted the event.
        putIndex(new SimpleSubscriberInfo(CreateResumeForJobInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("createFinishEvent", EventManager.CreateFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(NewChooseCommunicateJobActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("postJobSuccessEvent", EventManager.PostJobSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The same handler name and event type appear for MineResumeFileEditActivity and
        // MineResumeNormalEditActivity, so one post of ResumeMessage.MesssageType reaches each of
        // them that is registered.
        putIndex(new SimpleSubscriberInfo(MineResumeListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateUIbyMessage", ResumeMessage.MesssageType.class, ThreadMode.MAIN),
        }));

        // onRelayMessageEvent is listed twice with different event classes; each line resolves to
        // the overload whose parameter matches, so both overloads must exist in the class.
        putIndex(new SimpleSubscriberInfo(MessageChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRelayMessageEvent", EventManager.RelayMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRelayMessageEvent", EventManager.EnterBJobdetail.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseEmojiContact", EmojiCloseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MineResumeFileEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateUIbyMessage", ResumeMessage.MesssageType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JobManageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("postJobSuccessEvent", EventManager.PostJobSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("jobStatusSuccessEvent", EventManager.EditJobSuccessEvent.class, ThreadMode.MAIN),
        }));

        // b.me.MeFragment is a different key from the imported m.me.MeFragment and gets only the
        // login handler.
        putIndex(new SimpleSubscriberInfo(com.midavik.android.b.me.MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccessEvent", EventManager.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DownloadCVActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterRecommendEvent", EventManager.EnterRecommend.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateCVStatus", EventManager.UpdateDownloadCVStatus.class, ThreadMode.MAIN),
        }));

        // Sticky only for CreateFirstToThirdEvent; KeyWordEvent is delivered just when posted
        // while the fragment is registered.
        putIndex(new SimpleSubscriberInfo(CreateThirdFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFirstPostEvent", EventManager.CreateFirstToThirdEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onSelectedEvent", EventManager.KeyWordEvent.class, ThreadMode.MAIN),
        }));

        // Same handler name for two event types, with only the network-status one sticky; the IM
        // connection event is not replayed on register.
        putIndex(new SimpleSubscriberInfo(MessageBossFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("notifyMessageEventBus", EventManager.NetStatusChangeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("notifyMessageEventBus", EventManager.IMConnectStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // The b.me JobDetailActivity, distinct from the m.detail one above, listens for job edits.
        putIndex(new SimpleSubscriberInfo(com.midavik.android.b.me.JobDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("editJobStatusSuccessEvent", EventManager.EditJobSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseJavaScript.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("activityLogined", EventManager.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("photoSuccess", EventManager.PhotoSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Fully qualified to keep it apart from the imported m.recommend RecommendFragment; all
        // three handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.midavik.android.b.recommend.RecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("alterJobStatusSuccessEvent", EventManager.AlterJobStatusSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postJobSuccessEvent", EventManager.PostJobSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postJobSuccessToRecommendEvent", EventManager.PostJobSuccessToRecommendEvent.class, ThreadMode.MAIN),
        }));

        // The method name starts with an upper-case letter and is matched exactly as written.
        putIndex(new SimpleSubscriberInfo(MidavikWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("SendCancelShareResultEventBus", EventManager.SendShareResultToJsEvent.class, ThreadMode.MAIN),
        }));

        // Like CreateResumeForJobInfoActivity, this uses the POSTING default, so the handler runs
        // on the posting thread.
        putIndex(new SimpleSubscriberInfo(CreateResumePersonalInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("createFinishEvent", EventManager.CreateFinishEvent.class),
        }));

        // Three overloads of notifyMessageEventBus; only the NetStatusChangeEvent one is sticky.
        putIndex(new SimpleSubscriberInfo(MessageClientFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("notifyMessageEventBus", EventManager.NotifyMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("notifyMessageEventBus", EventManager.NetStatusChangeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("notifyMessageEventBus", EventManager.IMConnectStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FindFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeTabEventBus", EventManager.ScrollViewEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CreateCVActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateFinish", EventManager.CreateCvFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MineSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccessEventBus", EventManager.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Four entries, three of which bind onRelayMessageEvent overloads for different event
        // classes, each needing a matching parameter type.
        putIndex(new SimpleSubscriberInfo(com.midavik.android.m.message.MessageChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRelayMessageEvent", EventManager.RelayMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseEmojiContact", EmojiCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRelayMessageEvent", EventManager.QuestionAnswerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRelayMessageEvent", EventManager.EnterCJobdetail.class, ThreadMode.MAIN),
        }));

        // Found by exact class; a registered subclass can reach this entry when EventBus moves up
        // to the superclass.
        putIndex(new SimpleSubscriberInfo(BaseAppUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLoginStateError", EventManager.LoginStateErrorEvent.class, ThreadMode.MAIN),
        }));

        // Last entry; the static block ends here, so the map is complete before any
        // getSubscriberInfo call.
        putIndex(new SimpleSubscriberInfo(MineResumeNormalEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateUIbyMessage", ResumeMessage.MesssageType.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys on getSubscriberClass(), so a repeated class overwrites its earlier entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result for an unlisted class lets EventBus fall back to scanning that class by
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
