/*
 * Renders a system tip row in the chat list. On bind it casts the message to SDKTipMessage and
 * gives the tip's rich text the view context and the friend's id and source. It shows that text in
 * a prompt view that reacts to link taps, then logs a view-show trace carrying the tip text. The
 * constructor looks up only the prompt text and background, and the avatar, read-status and
 * send-fail accessors return null.
 */
package com.midavik.android.m.c.im.msg.nopasstip;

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
import com.dortefen.client_framework.trace.ActionTrace;

public class SDKTipItemViewHolder extends IMBaseViewHolder<UIMessage> {

    public TextView promptText;
    public TextView timeText;
    public ViewGroup background;

    @Override
    public TextView getTimeTextView() {
        return timeText;
    }

    @Override
    public ViewGroup getBackground() {
        return background;
    }

    @Override
    public SimpleDraweeView getHeadPortrait() {
        return null;
    }

    @Override
    public TextView getOtherShowedStatus() {
        return null;
    }

    /**
     * Views are looked up once here so each later onBind only fills them in.
     */
    public SDKTipItemViewHolder(View itemView, FriendInfo friend, ChatPage chatPage) {
        super(itemView, friend, chatPage);
        promptText = (TextView) itemView.findViewById(
                R.id.common_chat_message_list_prompt_text);
        background = itemView.findViewById(R.id.message_item_background);
    }

    @Override
    public void onBind(UIMessage message, final int position) {
        super.onBind(message, position);

        // The cast relies on rows of this holder only ever being bound to SDKTipMessage instances;
        // any other UIMessage throws ClassCastException.
        final SDKTipMessage item = (SDKTipMessage) message;
        // Without LinkMovementMethod, clickable spans inside the tip would still be drawn but taps
        // on them would do nothing.
        promptText.setMovementMethod(LinkMovementMethod.getInstance());
        final RichText.MySpannableStringBuilder tip = item.getTip();
        // getTip returns the message's own builder, so these setters change that object; each
        // rebind overwrites them with this row's context and friend before the text is set.
        tip.setContext(itemView.getContext());
        tip.setFriendId(friendInfo.mbUid);
        tip.setFriendSource(friendInfo.source);
        promptText.setText(tip);

        // The trace runs on every bind, so a tip scrolled back into view is logged again.
        new ActionTrace.Builder(pageInfo())
                .with("imdetails", "tip_show", "viewshow")
                .appendParam("msg", item.getTip().toString())
                .trace();

    }

    @Override
    public View getIsSendFailView() {
        return null;
    }

}
