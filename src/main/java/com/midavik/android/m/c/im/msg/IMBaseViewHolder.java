/*
 * Binds one chat message into a list row. onBind runs six steps in order: timestamp, send-failure
 * marker, background tap, avatar, peer read status and avatar tap. Each step gets its view from a
 * hook that returns null here and skips itself on null, so a subclass turns on only the parts its
 * layout has. chatPage supplies the message list for grouping timestamps and the input bar to
 * collapse. friendInfo supplies the peer's avatar.
 */
package com.midavik.android.m.c.im.msg;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.IMMessageMgr;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.common.gmacs.parse.message.Message;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.User;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.utils.DateUtils;

public class IMBaseViewHolder<T extends UIMessage> extends BaseViewHolder<T> {

    protected FriendInfo friendInfo;
    /**
     * The highest msgId the peer has read. It is set from outside and defaults to 0, and any
     * message with a larger id shows as unread.
     */
    private long otherShowedLastMsgId;

    public ChatPage chatPage;
    private View.OnClickListener portraitJobResumeListener;

    public void setPortraitJobResumeListener(View.OnClickListener portraitJobResumeListener) {
        this.portraitJobResumeListener = portraitJobResumeListener;
    }

    public IMBaseViewHolder(View itemView, FriendInfo friendInfo, ChatPage chatPage) {
        super(itemView);
        this.friendInfo = friendInfo;
        this.chatPage = chatPage;
    }

    @Override
    public void onBind(T data, int position) {
        super.onBind(data, position);
        checkIsShowTime(position, data);
        setMessageStatus(data);
        setBackgroundClick(chatPage);
        setHeadPortrait(data);// 头像
        setOtherShowedStatus(data);
        setHeadListener(data);
    }

    // ----------- 消息时间 -------------

    protected void checkIsShowTime(int position, UIMessage msg) {
        TextView timeTextView = getTimeTextView();
        if (timeTextView == null) return;

        // 是否显示时间
        if (isShowTime(position)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(DateUtils.formatConversationDate(msg.getTime()));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Row 0 always shows a time. Other rows compare the bound data with the previous list item by
     * whole minute (time / 60000). For example, times 120500 and 179999 both give 2, so the stamp
     * is hidden. At 180000 the minute becomes 3 and the stamp shows. A null list or a null message
     * on either side hides it.
     */
    protected boolean isShowTime(int position) {
        if (position != 0) {

            UIMessage msgLeft = (UIMessage) this.data;

            if (chatPage.getMessageList() == null) {
                return false;
            }

            int positionPre = position - 1;
            if (positionPre > chatPage.getMessageList().size()) {
                return false;
            }

            UIMessage msgRight = chatPage.getMessageList().get(positionPre);
            if (msgLeft != null && msgRight != null) {
                // 该条消息和上条消息在同一分钟内，则不显示该条时间戳
                if (msgLeft.getTime() / 60000 == msgRight.getTime() / 60000) {
                    return false;
                }
            } else {
                return false;
            }

        }
        return true;
    }

    protected TextView getTimeTextView() {
        return null;
    }

    // ------------ 消息发送失败 ---------------
    protected void setMessageStatus(UIMessage msgVo) {
        View isSendFailView = getIsSendFailView();
        if (isSendFailView == null) return;

        // Resets the tag, listener, clickability and visibility first, because holders are reused
        // and a recycled row could otherwise keep an earlier message's resend state.
        isSendFailView.setTag(R.id.chat_page_list_resend_msg, null);
        isSendFailView.setOnClickListener(null);
        isSendFailView.setClickable(false);
        isSendFailView.setVisibility(View.INVISIBLE);
        // Only the user's own failed messages show the marker. It becomes a clickable resend
        // button only when isNeedReSend is true, with the SDK Message stored in its tag.
        if (msgVo.isSelfSendMsg() && msgVo.isSendFail()) {
            isSendFailView.setVisibility(View.VISIBLE);
            if (msgVo.isNeedReSend()) {
                isSendFailView.setTag(R.id.chat_page_list_resend_msg, msgVo.getOriMsg());
                isSendFailView.setClickable(true);
                isSendFailView.setOnClickListener(msgReSendListener);
                if (isSendFailView instanceof ImageView) {
                    ((ImageView) isSendFailView).setImageResource(R.drawable.icon_chat_resend);
                }
            }
        }
    }

    /**
     * Reads the SDK Message back from the tag, asks IMMessageMgr to resend it and hides the
     * marker. The trace event is logged on every click, even when the tag holds no Message.
     */
    protected View.OnClickListener msgReSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object oriMsgObj = v.getTag(R.id.chat_page_list_resend_msg);
            if (oriMsgObj instanceof Message) {
                IMMessageMgr.resendIMMsg((Message) oriMsgObj);
                v.setVisibility(View.INVISIBLE);
            }

            new ActionTrace.Builder(pageInfo())
                    .with("imdetails", "resend_click", "click")
                    .trace();
        }
    };

    protected View getIsSendFailView() {
        return null;
    }

    // ------------ 单聊背景 -------------
    protected void setBackgroundClick(final ChatPage chatPage) {
        ViewGroup backgroundView = getBackground();
        if (backgroundView == null) return;

        // Tapping the row background collapses the chat page's input option bar.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatPage.retractInputOptBar();
            }
        });
    }

    protected ViewGroup getBackground() {
        return null;
    }

    // ------------ 设置头像 -------------
    protected void setHeadPortrait(UIMessage msgVo) {
        setHeadPortrait(!msgVo.isSelfSendMsg());
    }

    private void setHeadPortrait(boolean isFriend) {
        if (getHeadPortrait() == null) return;

        // The user's own avatar uses the logged-in user's head URL, and the peer's uses
        // friendInfo. An empty URL leaves the image unchanged, so a recycled view keeps its old
        // picture.
        String friendIcon = friendInfo.avatar;
        String myIcon = null;

        User user = UserCenter.getUserCenter().getUser();
        if (user != null) {
            myIcon = user.getUserHead();
        }

        if (!isFriend) { //isFriend为false为自己的头像
            if (!TextUtils.isEmpty(myIcon)) {
                getHeadPortrait().setImageURI(Uri.parse(myIcon));
            }
        } else {
            if (StringUtils.isNotEmpty(friendIcon)) {
                getHeadPortrait().setImageURI(Uri.parse(friendIcon));
            }
        }
    }

    protected SimpleDraweeView getHeadPortrait() {
        return null;
    }

    // ----------- 其他人的已读、未读 --------------
    private void setOtherShowedStatus(UIMessage message) {
        TextView otherShowedStatusView = getOtherShowedStatus();
        if (otherShowedStatusView != null) {
            // Shown only when the last-read id is not negative, the message has a positive server
            // id and did not fail. For example, with last-read 100, message 101 shows 未读 in the
            // first colour and message 100 shows 已读 in the second.
            int visibility = otherShowedLastMsgId >= 0 && message.getMsgId() > 0 && !message.isSendFail() ? View.VISIBLE : View.GONE;
            otherShowedStatusView.setVisibility(visibility);
            otherShowedStatusView.setText(message.getMsgId() > otherShowedLastMsgId ? "未读" : "已读");
            otherShowedStatusView.setTextColor(Color.parseColor(message.getMsgId() > otherShowedLastMsgId ? "#FF704F" : "#C7CAD3"));
        }
    }

    protected TextView getOtherShowedStatus() {
        return null;
    }

    public void setOtherShowedLastMsgId(long otherShowedLastMsgId) {
        this.otherShowedLastMsgId = otherShowedLastMsgId;
    }

    private void setHeadListener(UIMessage message) {
        if (getHeadPortrait() == null || message == null || friendInfo == null)
            return;

        // The user's own avatar gets a no-op listener so a recycled row drops the peer's handler.
        // Peer avatars use the listener from setPortraitJobResumeListener, which stays null until
        // set.
        if (message.isSelfSendMsg()) {
            getHeadPortrait().setOnClickListener(v -> {
            });
        } else {
            getHeadPortrait().setOnClickListener(portraitJobResumeListener);
        }
    }
}
