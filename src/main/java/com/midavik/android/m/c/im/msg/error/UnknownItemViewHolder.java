/*
 * Row view holder that shows an unsupported message as a fixed notice. The constructor looks up
 * the row's views, and the three getters hand the time label, background and avatar to the base
 * holder. onBind lets the base bind first, then writes the notice text into the message label.
 */
package com.midavik.android.m.c.im.msg.error;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class UnknownItemViewHolder extends IMBaseViewHolder<UIMessage> {

    public TextView textMessageText;

    public TextView timeText;

    public ViewGroup background;

    public SimpleDraweeView headPortrait;

    @Override
    protected TextView getTimeTextView() {
        return timeText;
    }

    @Override
    protected ViewGroup getBackground() {
        return background;
    }

    @Override
    protected SimpleDraweeView getHeadPortrait() {
        return headPortrait;
    }

    public UnknownItemViewHolder(View view, FriendInfo info, ChatPage chatPage) {
        super(view, info, chatPage);
        background = (ViewGroup) view.findViewById(R.id.message_item_background);
        timeText = (TextView) view.findViewById(R.id.common_chat_message_list_time_text);
        textMessageText = (TextView) view.findViewById(R.id.common_chat_message_list_message_text);
        headPortrait = view.findViewById(R.id.head_portrait);
    }

    @Override
    public void onBind(UIMessage msg, int position) {
        super.onBind(msg, position);

        // The cast assumes this holder is bound only to UnknownUIMessage rows; any other UIMessage
        // type throws ClassCastException here.
        UnknownUIMessage textMsg = (UnknownUIMessage) msg;
        textMessageText.setText(textMsg.getContent());
    }
}
