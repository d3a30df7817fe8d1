/*
 * Binds a call message row: it shows the call's tip text, picks a call icon from the call type and
 * from which side sent the message, and hands its views to the base holder through overrides. For
 * call type 2 the duration label prefix is rewritten before display.
 */
package com.midavik.android.m.c.im.msg.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.hrg.utils.StringUtils;

public class VideoViewHolder extends IMBaseViewHolder<UIMessage> {

  public ViewGroup background;//view容器
  public TextView timeText;//time的显示
  public TextView textMessageText;
  public SimpleDraweeView headPortrait;//头像
  public View isSendFailView;//发送失败状态
  public View clickArea; //点击区域
  public TextView otherShowedStatus;//对方接受消息的状态
  public ImageView ic_chat_video;//根据通话的类型,来设置


  /**
   * All views are looked up once here; the base holder reads them later through the getters.
   */
  public VideoViewHolder(View convertView, FriendInfo notifier, ChatPage chatPage) {
    super(convertView, notifier, chatPage);
    background = (ViewGroup) convertView.findViewById(R.id.message_item_background);
    timeText = (TextView) convertView.findViewById(R.id.common_chat_message_list_time_text);

    textMessageText = (TextView) convertView.findViewById(R.id.common_chat_message_list_message_text);
    headPortrait = (SimpleDraweeView) convertView.findViewById(R.id.head_portrait);
    isSendFailView = convertView.findViewById(R.id.common_chat_send_fail);
    clickArea = convertView.findViewById(R.id.common_chat_message_list_click_area);
    otherShowedStatus = (TextView) convertView.findViewById(R.id.other_showed_status);
    ic_chat_video = (ImageView) convertView.findViewById(R.id.ic_chat_video);
  }



  @Override protected ViewGroup getBackground() {
    return background;
  }

  @Override protected TextView getTimeTextView() {
    return timeText;
  }



  @Override protected SimpleDraweeView getHeadPortrait() {
    return headPortrait;
  }

  @Override public void onBind(final UIMessage uiMessage, int position) {
    super.onBind(uiMessage, position);
    // The bound message must be a VideoMessage, or this cast throws.
    VideoMessage videoMessage = (VideoMessage) uiMessage;
    String tip = videoMessage.getTip();
    textMessageText.setText(tip);

    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    };
    textMessageText.setOnClickListener(onClickListener);
    clickArea.setOnClickListener(onClickListener);

    // Type 1 uses one icon for both sides; other values than 1 and 2 leave the icon and text as
    // set before.
    int callType = videoMessage.callType;
    switch (callType) {
      case 1:
        ic_chat_video.setImageResource(R.drawable.ic_chat_video);

        break;
      case 2:

        // The icon follows which side of the chat the bubble sits on.
        if (uiMessage.isSelfSendMsg()) {
          ic_chat_video.setImageResource(R.drawable.ic_chat_video_right);
        } else {
          ic_chat_video.setImageResource(R.drawable.ic_chat_video_left);
        }
        // tip must be non-null here or this call throws. Example: "通话时长 X" becomes "视频时长 X"; text
        // without that prefix comes back unchanged.
        String replace = tip.replaceFirst("通话时长", "视频时长");
        // replace is empty only when tip is empty, and in that case the text already set above
        // stays.
        if (!com.dortefen.hrg.utils.StringUtils.isEmpty(replace)) {
          textMessageText.setText(replace);
        }
        break;
    }
  }

  @Override public View getIsSendFailView() {
    return isSendFailView;
  }

  @Override protected TextView getOtherShowedStatus() {
    return null;
  }
}
