/*
 * Singleton linking the messaging SDK to the UI. startGmacs registers this object on EventBus and
 * adds two SDK listeners. Each received message is posted on EventBus and handed to the optional
 * notify helper; a talk list change makes TalkLogic reload the recent talks. The captcha methods
 * call BusinessManager and post either a GetCaptchaEvent or the error text. onError shows every
 * posted String as a toast. stopGmacs undoes these registrations.
 */
package com.android.gmacs.core;

import com.android.gmacs.event.GetCaptchaEvent;
import com.android.gmacs.event.ValidateCaptchaEvent;
import com.android.gmacs.logic.TalkLogic;
import com.android.gmacs.msg.MessageNotifyHelper;
import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.captcha.Captcha;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * gmacs 界面层与 SDK 之间的桥：收到的消息、会话变化以 EventBus 事件发出；发消息前的验证码。
 */
public class GmacsManager {
    private static final GmacsManager INSTANCE = new GmacsManager();
    private MessageNotifyHelper notifyHelper;
    /**
     * The same listener instance is used to register and to unregister, so stopGmacs can remove
     * it.
     */
    private final MessageManager.RecvMsgListener recvMsgListener = new MessageManager.RecvMsgListener() {
        @Override
        public void onReceiveMsg(Message message) {
            EventBus.getDefault().post(message);
            // Read once into a local, so the null check and the call see the same helper even if
            // startGmacs replaces it meanwhile.
            MessageNotifyHelper helper = notifyHelper;
            if (helper != null) {
                helper.onNewMessage(message);
            }
        }
    };
    private final RecentTalkManager.TalkChangeListener talkChangeListener = new RecentTalkManager.TalkChangeListener() {
        @Override
        public void onTalkListChanged(List<Talk> talks) {
            // The list passed in is ignored; TalkLogic reloads the recent talks itself.
            TalkLogic.getInstance().getRecentTalks();
        }
    };

    public static GmacsManager getInstance() {
        return INSTANCE;
    }

    /**
     * helper 为新消息的系统通知，可为 null。
     */
    public void startGmacs(MessageNotifyHelper helper) {
        this.notifyHelper = helper;
        // Guards against registering twice on repeated startGmacs calls, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The SDK listeners have no such guard and are registered on every call.
        MessageManager.getInstance().registerRecvMsgListener(recvMsgListener);
        RecentTalkManager.getInstance().registerTalkListChangeListener(talkChangeListener);
    }

    public void stopGmacs() {
        EventBus.getDefault().unregister(this);
        MessageManager.getInstance().unregisterRecvMsgListener(recvMsgListener);
        RecentTalkManager.getInstance().unRegisterTalkListChangeListener(talkChangeListener);
    }

    public void getCaptcha(final Message message) {
        BusinessManager.getInstance().getCaptcha(new BusinessManager.GetCaptchaCb() {
            @Override
            public void onGetCaptcha(int errorCode, String errorMessage, Captcha captcha) {
                // On failure the error text is posted as a plain String, which onError below turns
                // into a toast.
                EventBus.getDefault().post(errorCode == 0 ? new GetCaptchaEvent(captcha, message) : errorMessage);
            }
        });
    }

    public void updateCaptcha(final Message message) {
        BusinessManager.getInstance().updateCaptcha(new BusinessManager.UpdateCaptchaCb() {
            @Override
            public void onUpdateCaptcha(int errorCode, String errorMessage, Captcha captcha) {
                EventBus.getDefault().post(errorCode == 0 ? new GetCaptchaEvent(captcha, message) : errorMessage);
            }
        });
    }

    /**
     * 校验通过后重发消息。
     */
    public void validateCaptcha(String captchaId, String code, final Message message) {
        BusinessManager.getInstance().validateCaptcha(captchaId, code, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                if (errorCode == 0) {
                    // Resend happens before the event is posted, with a null callback, so the
                    // resend's own outcome is not reported here.
                    MessageManager.getInstance().reSendMsg(message, null);
                }
                EventBus.getDefault().post(new ValidateCaptchaEvent(errorCode == 0, message));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }
}
