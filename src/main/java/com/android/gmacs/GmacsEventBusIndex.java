/*
 * Lists ahead of time which handler methods eight activity, fragment and manager classes expose to
 * EventBus, so that registration can look them up in a map instead of scanning each class by
 * reflection. A static initializer fills the map once, at class load, by passing each
 * SimpleSubscriberInfo to putIndex, keyed by subscriber class. After that, getSubscriberInfo only
 * reads the map. Every handler listed here is delivered on the Android main thread.
 */
package com.android.gmacs;

import com.android.gmacs.activity.GmacsBrandServiceListActivity;
import com.android.gmacs.activity.GmacsChatActivity;
import com.android.gmacs.activity.GmacsContactDetailInfoActivity;
import com.android.gmacs.activity.GmacsContactRemarkActivity;
import com.android.gmacs.activity.GmacsContactReportActivity;
import com.android.gmacs.core.GmacsManager;
import com.android.gmacs.event.AddContactMsgEvent;
import com.android.gmacs.event.ContactReportEvent;
import com.android.gmacs.event.ContactsEvent;
import com.android.gmacs.event.DeleteContactEvent;
import com.android.gmacs.event.GetCaptchaEvent;
import com.android.gmacs.event.LoadHistoryMessagesEvent;
import com.android.gmacs.event.PublicAccountListEvent;
import com.android.gmacs.event.RecentTalksEvent;
import com.android.gmacs.event.RemarkEvent;
import com.android.gmacs.event.StarEvent;
import com.android.gmacs.event.UpdateInsertChatMsgEvent;
import com.android.gmacs.event.UpdateSelfInfoEvent;
import com.android.gmacs.event.ValidateCaptchaEvent;
import com.android.gmacs.fragment.ContactListFragment;
import com.android.gmacs.fragment.ConversationListFragment;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pubcontact.PAFunctionConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index mapping subscriber classes to their event handler methods. */
public class GmacsEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact subscriber class. It is written only during static initialization and is
     * read-only afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus go on to the superclass's index entry after this class. Each
        // SubscriberMethodInfo must match a declared method's name and single parameter type, so
        // renaming a handler or changing its parameter without editing its entry here breaks
        // lookup for that class.
        putIndex(new SimpleSubscriberInfo(GmacsContactDetailInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStarEvent", StarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetOtherUserInfo", Contact.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddContactMsg", AddContactMsgEvent.class, ThreadMode.MAIN),
        }));

        // The event type alone decides delivery. A posted RemarkEvent reaches onRemark in this
        // fragment and in both activities that also list it, whichever of them are registered.
        putIndex(new SimpleSubscriberInfo(ContactListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnContactListChanged", ContactsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
        }));

        // A posted Contact goes both to this activity's onGetOtherUserInfo and to the contact
        // detail activity's handler of the same name, if both are registered.
        putIndex(new SimpleSubscriberInfo(GmacsChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedNewMessage", Message.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoadedHistoryMessages", LoadHistoryMessagesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetOtherUserInfo", Contact.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPAFunctionConfigEvent", PAFunctionConfig.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteContact", DeleteContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelfInfoChanged", UpdateSelfInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCaptcha", GetCaptchaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onValidateCaptchaEvent", ValidateCaptchaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateInsertChatMsg", UpdateInsertChatMsgEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ConversationListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTalkListChanged", RecentTalksEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GmacsBrandServiceListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPubAccountsEvent", PublicAccountListEvent.class, ThreadMode.MAIN),
        }));

        // The event type is plain String, so any String posted on the bus reaches onError, not
        // only error texts.
        putIndex(new SimpleSubscriberInfo(GmacsManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onError", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GmacsContactRemarkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GmacsContactReportActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReportSucceed", ContactReportEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces an earlier entry for the same class, so a second putIndex call for a
     * class would silently drop that class's first method list.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup matches the exact class only. A subclass of an indexed class gets no entry
        // here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null return makes EventBus fall back to finding the handlers of that class by
            // reflection.
            return null;
        }
    }
}
