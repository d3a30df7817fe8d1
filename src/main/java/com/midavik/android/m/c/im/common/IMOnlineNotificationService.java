/*
 * Shows an in-app banner over the current screen when an IM message arrives, and opens the
 * matching chat when it is tapped. init subscribes to the RxBus event "im_receive_message" on the
 * main thread. Each message passes a series of filters (own messages, an inactive or opted-out top
 * activity, missing user info, deleted, failed or silenced talks) before showNotify runs.
 * showNotify inflates the banner into shared view fields and lets showNotityMsg take notify-type
 * messages. Otherwise it fills name, company and avatar from cached user info. destroy drops the
 * subscription so that init can subscribe again.
 */
package com.midavik.android.m.c.im.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.IMUserInfoService;
import com.midavik.android.m.c.im.interfaces.OnlineNotificationHandler;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.midavik.android.m.c.im.msg.notifymsg.IMNotifyMsgMessage;
import com.midavik.android.m.c.im.refer.ReferBean;
import com.midavik.android.m.c.im.refer.ReferJsonParser;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.im.view.activity.NotifyMsgActivity;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.midavik.android.m.c.im.vo.IMUserInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.message.Message;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.easysnackbar.EasySnackBar;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.log.Logger;

import org.json.JSONException;

import rx.Subscription;

/**
 * @Description 在线消息提醒
 */
public class IMOnlineNotificationService {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile IMOnlineNotificationService instance;

    private IMOnlineNotificationService() {
    }

    public static IMOnlineNotificationService getInstance() {
        if (instance == null) {
            synchronized (IMOnlineNotificationService.class) {
                if (instance == null) {
                    instance = new IMOnlineNotificationService();
                }
            }
        }
        return instance;
    }

    /**
     * Non-null while the bus subscription is live; init and destroy use it as the guard against
     * subscribing twice.
     */
    private Subscription subscribe;

    public void init() {
        // Repeat calls do nothing until destroy clears the field.
        if (subscribe != null) return;
        subscribe = RxBus.getInstance().toObservableOnMain("im_receive_message").subscribe(new SimpleSubscriber<Event>() {
            @Override
            public void onNext(Event event) {
                // Assumes events on this tag are SimpleEvent with a UIMessage attached; any other
                // type throws ClassCastException here.
                SimpleEvent simpleEvent = (SimpleEvent) event;
                UIMessage message = (UIMessage) simpleEvent.getAttachObj();
                // Only AbstractMessage instances go on, because showNotify takes that type.
                if (message == null || !(message instanceof AbstractMessage)) {
                    return;
                }
                // A sender uid equal to the logged-in uid means this user sent the message, so no
                // banner is shown.
                if (TextUtils.equals(String.valueOf(UserCenter.getUid()), message.getFromuid())) {
                    return;
                }
                Activity topActivity = ChinaTinkerApplication.topActivity;
                // The banner needs the top activity's window, so nothing is shown when
                // AndroidUtil.isActive rejects it.
                if (!AndroidUtil.isActive(topActivity)) {
                    return;
                }
                // Activities implementing OnlineNotificationHandler can turn banners off.
                // Activities that do not implement it always allow them.
                if (topActivity instanceof OnlineNotificationHandler && !((OnlineNotificationHandler) topActivity).isShowOnlineNotification()) {
                    return;
                }
                Message oriMsg = message.getOriMsg();
                if (oriMsg == null || oriMsg.getTalkOtherUserInfo() == null) {
                    return;
                }
                // Senders whose user source is 9999 are skipped.
                if (oriMsg.mSenderInfo != null && oriMsg.mSenderInfo.mUserSource == 9999) {
                    return;
                }
                if (oriMsg.isDeleted || oriMsg.isMsgSendFailed()) {
                    return;
                }
                // Talks marked silent in the SDK's recent-talk list are logged and skipped.
                if (RecentTalkManager.getInstance().isSilent(oriMsg.getTalkOtherUserInfo().mUserId, oriMsg.getTalkOtherUserInfo().mUserSource)) {
                    Logger.d("tag", String.format("is silent:%s", oriMsg.toString()));
                    return;
                }
                // The instanceof check above guarantees this cast holds.
                showNotify(topActivity, (AbstractMessage) message);
            }
        });
    }

    // 消息提醒横幅
    View decorView;
    /**
     * These banner views are reassigned on every showNotify call and shared with showNotityMsg, so
     * they always point at the latest banner.
     */
    View contentView;
    SimpleDraweeView iconSDV;//头像
    TextView nameTV;//名称
    TextView companyTV;//公司名
    TextView contentTV;//内容

    /**
     * 在即时通讯的顶部展示消息提醒，设置点击监听
     *
     * @param message
     */
    private void showNotify(final Activity activity, final AbstractMessage message) {
        if (message == null) {
            return;
        }
        // The banner attaches to the decor view of the current top activity.
        decorView = activity.getWindow().getDecorView();
        contentView = EasySnackBar.convertToContentView(decorView, R.layout.item_online_notification);
        iconSDV = (SimpleDraweeView) contentView.findViewById(R.id.job_workbench_icon);
        nameTV = (TextView) contentView.findViewById(R.id.job_workbench_name);
        companyTV = (TextView) contentView.findViewById(R.id.job_workbench_company);
        contentTV = (TextView) contentView.findViewById(R.id.job_workbench_content);

        // A true result means the message was a notify message: either showNotityMsg showed it, or
        // it was dropped because app_push was not "1". Either way, the chat-banner path stops
        // here.
        if (showNotityMsg(activity, message)) {
            return;
        }
        //内容
        if (StringUtils.isEmpty(message.getDescription())) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(message.getDescription());
        }

        // Without sender info there is no user id to open a chat with, so no banner is shown.
        final Message.MessageUserInfo messageUserInfo = message.getOriMsg().mSenderInfo;
        if (messageUserInfo == null) {
            return;
        }

        final String refer = message.getOriMsg().getRefer();

        ReferBean referBean = null;
        try {
            // A malformed refer is logged and leaves referBean null. infoId is then null, but a
            // non-empty refer still leads to a banner.
            referBean = ReferJsonParser.parser(refer);
        } catch (JSONException e) {
            IMLog.logE("TalkListViewModel", String.format("refer:%s-->error:%s", refer, e));
            e.printStackTrace();
        }
        final String infoId = referBean != null && referBean.getInvitation() != null ? referBean.getInvitation().id : null;

        // An empty refer stops here, before the show trace is sent and before the banner appears.
        if (TextUtils.isEmpty(refer)) {
            return;
        }
        new ActionTrace.Builder(PageInfo.get(IMOnlineNotificationService.class)).with("push_im_msg", "push_show", "viewshow").appendParam("info_id", infoId).trace();

        // The cache lookup key combines sender id, sender source and infoId.
        final IMUserToken userToken = new IMUserToken(messageUserInfo.mUserId, messageUserInfo.mUserSource, infoId);
        final IMUserInfo cachedUserInfo = IMUserInfoService.INSTANCE.getCachedUser(userToken);

        // Name fallback order is cached name, then the message's from-name, then empty. For
        // example, a cache miss with fromname set shows fromname.
        String name = "";
        if (cachedUserInfo != null && (!TextUtils.isEmpty(cachedUserInfo.name))) {
            name = cachedUserInfo.name;
        } else if (!TextUtils.isEmpty(message.getFromname())) {
            name = message.getFromname();
        } else {
            name = "";
        }
        nameTV.setText(ImUtils.getIMNickName(name));

        String companyname = "";
        // Avatar and company come only from the cache. On a miss the avatar keeps the layout
        // default and the company line is hidden.
        if (cachedUserInfo != null) {
            String url = cachedUserInfo.pic;
            iconSDV.setImageURI(Uri.parse(url));
            companyname = cachedUserInfo.companyname;
        }
        if (TextUtils.isEmpty(companyname)) {
            companyTV.setVisibility(View.GONE);
        } else {
            companyTV.setVisibility(View.VISIBLE);
            companyTV.setText(companyname);
        }
        // The tap opens ChatActivity with uid, source and the raw refer. Cached name, avatar and
        // user info are added only on a cache hit.
        contentView.setOnClickListener(v -> {
            new ActionTrace.Builder(PageInfo.get(IMOnlineNotificationService.class)).with("push_im_msg", "push_click", "click").appendParam("info_id", infoId).trace();
            FriendInfo.Builder builder = new FriendInfo.Builder();
            if (cachedUserInfo != null) {
                builder.buildName(cachedUserInfo.name);
                builder.buildAvatar(cachedUserInfo.pic);
                builder.buildUserInfo(cachedUserInfo);
            }
            builder.buildUid(messageUserInfo.mUserId);
            builder.buildSource(messageUserInfo.mUserSource);
            builder.buildRefer(refer);
            //跳转到聊天详情页面
            ChatActivity.start(activity, builder.create());
        });

        EasySnackBar.make(decorView, contentView, 0, true).show();
    }

    /**
     * Returns true for every IMNotifyMsgMessage, whether or not a banner was shown, so showNotify
     * never treats it as a chat message. Only app_push equal to "1" produces a banner, with a
     * fixed notice heading and the message title as content.
     */
    private boolean showNotityMsg(final Activity activity, final AbstractMessage message) {
        if (message instanceof IMNotifyMsgMessage) {
            final IMNotifyMsgMessage notifyMsgMessage = (IMNotifyMsgMessage) message;
            if (notifyMsgMessage != null && StringUtils.equals("1", notifyMsgMessage.app_push)) {
                nameTV.setText("通知消息");
                // An empty title hides the content line, leaving just the heading.
                if (StringUtils.isEmpty(notifyMsgMessage.title)) {
                    contentTV.setVisibility(View.GONE);
                } else {
                    contentTV.setVisibility(View.VISIBLE);
                    contentTV.setText(notifyMsgMessage.title);
                }
                // The tap opens NotifyMsgActivity for the sender; when sender info is missing, the
                // tap does nothing.
                contentView.setOnClickListener(v -> {
                    FriendInfo.Builder builder = new FriendInfo.Builder();
                    final Message.MessageUserInfo messageUserInfo = message.getOriMsg().mSenderInfo;
                    if (messageUserInfo != null) {
                        builder.buildUid(messageUserInfo.mUserId);
                        builder.buildSource(messageUserInfo.mUserSource);
                        NotifyMsgActivity.start(activity, builder.create());
                    }
                });
                EasySnackBar.make(decorView, contentView, 0, true).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Unsubscribes and clears the field so that a later init subscribes afresh; it does nothing if
     * init was never called.
     */
    public void destroy() {
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }
}
