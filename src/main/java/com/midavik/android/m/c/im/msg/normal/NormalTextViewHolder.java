/*
 * Shows a plain text chat message in a list row. The constructor looks up the row's background,
 * time, text, avatar, send-failure and read-status views once, and the accessor overrides hand
 * them to IMBaseViewHolder for its shared binding. onBind runs the base bind first, then fills the
 * text view from the message's rich text.
 */
package com.midavik.android.m.c.im.msg.normal;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.view.RichText;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class NormalTextViewHolder extends IMBaseViewHolder<UIMessage> {

    public ViewGroup background;

    public TextView  timeText;

    public TextView  textMessageText;

    public SimpleDraweeView headPortrait;

    public TextView otherShowedStatus;

    @Override
    protected ViewGroup getBackground() {
        return background;
    }

    @Override
    protected TextView getTimeTextView() {
        return timeText;
    }

    @Override
    protected SimpleDraweeView getHeadPortrait() {
        return headPortrait;
    }

    @Override
    protected TextView getOtherShowedStatus() {
        return otherShowedStatus;
    }

    public View      isSendFailView;

    public NormalTextViewHolder(View v, FriendInfo friendInfo, ChatPage chatPage) {
        super(v,friendInfo,chatPage);
        background = v.findViewById(R.id.message_item_background);
        timeText = v.findViewById(R.id.common_chat_message_list_time_text);
        textMessageText = v.findViewById(R.id.common_chat_message_list_message_text);
        headPortrait = v.findViewById(R.id.head_portrait);

        isSendFailView = v.findViewById(R.id.common_chat_send_fail);
        otherShowedStatus = v.findViewById(R.id.other_showed_status);
    }

    @Override
    public void onBind(UIMessage msg, int pos) {
        super.onBind(msg,pos);
        // The cast has no type check, so only NormalTextMessage items may be bound here. Any other
        // UIMessage throws ClassCastException after the base bind has already run.
        RichText.MySpannableStringBuilder string = ((NormalTextMessage)msg).getText();
        // A null text clears the view, so a reused row does not keep an earlier message's text.
        if (string == null) {
            textMessageText.setText("");
        } else {
            // The context and the friend's id and source are attached to the builder before it is
            // given to the TextView.
            string.setContext(itemView.getContext());
            string.setFriendId(friendInfo.mbUid);
            string.setFriendSource(friendInfo.source);
            // Without LinkMovementMethod, clickable spans in the text would be drawn but would not
            // react to taps.
            textMessageText.setMovementMethod(LinkMovementMethod.getInstance());
            textMessageText.setText(string);
            textMessageText.setText(string);
        }
    }

    @Override
    public View getIsSendFailView() {
        return isSendFailView;
    }
}
