/*
 * Binds a face (sticker) row. Views are looked up once in the constructor; on bind the face image
 * is loaded through Fresco from a resource URI built from the message's int facePath.
 */
package com.midavik.android.m.c.im.msg.normal;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class NormalFaceViewHolder extends IMBaseViewHolder<UIMessage> {

    public SimpleDraweeView faceContent;
    public ViewGroup background;
    public TextView timeText;
    public SimpleDraweeView headPortrait;
    public TextView otherShowedStatus;
    public View isSendFailView;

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

    /**
     * The avatar, send-fail and read-status views are stored here so the accessors above can hand
     * them to the base holder.
     */
    public NormalFaceViewHolder(View itemView, FriendInfo friend, ChatPage chatPage) {
        super(itemView, friend, chatPage);
        background = itemView.findViewById(R.id.message_item_background);
        timeText = itemView.findViewById(R.id.common_chat_message_list_time_text);
        faceContent = itemView.findViewById(R.id.common_chat_message_list_message_face);
        headPortrait = itemView.findViewById(R.id.head_portrait);
        isSendFailView = itemView.findViewById(R.id.common_chat_send_fail);
        otherShowedStatus = itemView.findViewById(R.id.other_showed_status);
    }

    @Override
    public void onBind(UIMessage message, final int position) {
        super.onBind(message, position);

        // The cast relies on this holder only being bound to NormalFaceMessage rows.
        final NormalFaceMessage item = (NormalFaceMessage) message;
        // Builds a Fresco res URI whose path is the int resource id, so facePath 2131230800
        // becomes the fixed prefix followed by "2131230800"; the image is resolved from the app's
        // resources, not the network.
        faceContent.setImageURI(Uri.parse("res://com.dortefen.bangjob/" + item.getFacePath()));
    }

}
