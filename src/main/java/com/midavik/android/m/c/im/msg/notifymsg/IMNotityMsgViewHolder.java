/*
 * Shows a notification card row: title, description, picture and a details button, each hidden
 * when its field is empty, plus a timestamp. The constructor looks up the row's views once. onBind
 * runs the base bind, checks the message type and fills the views, then attaches click listeners
 * that open the card's action URL through ZRouter and record trace events. The four base accessors
 * return null, so the base holder is given no background, avatar, send-failure or time view, and
 * the timestamp is set here directly.
 */
package com.midavik.android.m.c.im.msg.notifymsg;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.DateUtils;

public class IMNotityMsgViewHolder extends IMBaseViewHolder<UIMessage> {
    public IMLinearLayout container;
    public TextView timeText;
    public TextView titleTv;
    public TextView contentTv;
    public SimpleDraweeView msgPic;
    public RelativeLayout detailsll;
    public TextView detailsTv;
    public LayoutInflater mInflater;

    @Override
    public ViewGroup getBackground() {
        return null;
    }

    @Override
    public SimpleDraweeView getHeadPortrait() {
        return null;
    }

    @Override
    public View getIsSendFailView() {
        return null;
    }

    @Override
    public TextView getTimeTextView() {
        return null;
    }


    public IMNotityMsgViewHolder(View v, FriendInfo friendInfo, ChatPage chatPage) {
        super(v, friendInfo, chatPage);
        container = v.findViewById(R.id.notify_default_msg_ll);
        timeText = v.findViewById(R.id.notify_default_msg_timestamp);
        titleTv = v.findViewById(R.id.notify_default_msg_title);
        contentTv = v.findViewById(R.id.notify_default_msg_context);
        msgPic = v.findViewById(R.id.notify_default_msg_pic);
        detailsll = v.findViewById(R.id.notify_details_ll);
        detailsTv = v.findViewById(R.id.notify_default_msg_details);
        mInflater = LayoutInflater.from(v.getContext());
    }

    @Override
    public void onBind(UIMessage msg, int pos) {
        super.onBind(msg, pos);
        // A null message stops after the base bind and leaves the row's views as they were.
        if (msg == null) {
            return;
        }
        // If the layout lacks any of these four views, nothing below runs.
        if (titleTv != null && contentTv != null && msgPic != null && detailsTv != null) {

            if (msg instanceof IMNotifyMsgMessage) {
                IMNotifyMsgMessage message = (IMNotifyMsgMessage) msg;

                // A non-empty title is both shown and reported in a noticeshow trace. The trace is
                // sent on every bind, so a row scrolled back into view reports again.
                if (!TextUtils.isEmpty(message.title)) {
                    new ActionTrace.Builder(pageInfo())
                            .with("imnotice", "noticeshow", "viewshow")
                            .appendParam("text", message.title)
                            .trace();
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(message.title);
                } else {
                    titleTv.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(message.desc)) {
                    contentTv.setVisibility(View.VISIBLE);
                    contentTv.setText(message.desc);
                } else {
                    contentTv.setVisibility(View.GONE);
                }

                // The picture string is parsed as a URI and loaded by the drawee view. An empty
                // string hides the view.
                if (!TextUtils.isEmpty(message.pic)) {
                    msgPic.setVisibility(View.VISIBLE);
                    msgPic.setImageURI(Uri.parse(message.pic));
                } else {
                    msgPic.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(message.btn_title)) {
                    detailsTv.setVisibility(View.VISIBLE);
                    detailsTv.setText(message.btn_title);
                } else {
                    detailsTv.setVisibility(View.GONE);
                }

                // The timestamp is set here from the message's own time, because the base holder
                // is given no time view.
                timeText.setText(DateUtils.formatConversationDate(message.getTime()));

                // The picture and the details area get the same click behaviour. A tap opens
                // action_url through ZRouter only when it is non-empty, then reports a noticeclick
                // trace when the title is non-empty. New listeners are set on each bind so they
                // capture the current message.
                msgPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(message.action_url)) {
                            ZRouter.navigation(itemView.getContext(), message.action_url);
                        }
                        if (!TextUtils.isEmpty(message.title)) {
                            //点击埋点
                            new ActionTrace.Builder(pageInfo())
                                    .with("imnotice", "noticeclick", "click")
                                    .appendParam("text", message.title)
                                    .trace();
                        }

                    }
                });

                // Same handling as the picture click, so a tap on either navigates and reports
                // once.
                detailsll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(message.action_url)) {
                            ZRouter.navigation(itemView.getContext(), message.action_url);
                        }
                        if (!TextUtils.isEmpty(message.title)) {
                            //点击埋点
                            new ActionTrace.Builder(pageInfo())
                                    .with("imnotice", "noticeclick", "click")
                                    .appendParam("text", message.title)
                                    .trace();
                        }

                    }
                });
            } else {
                // Any other message type hides the whole card container.
                container.setVisibility(View.GONE);
            }
        }
    }

}
