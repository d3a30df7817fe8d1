/*
 * Shows a tip message in a chat row by rendering its text as HTML in a prompt view, and logs a
 * show event each time it binds. The base view holder gets the background and time views through
 * the two getter overrides.
 */
package com.midavik.android.m.c.im.msg.tip;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.trace.ActionTrace;

public class TipItemViewHolder extends IMBaseViewHolder<UIMessage> {




  @Override
  protected ViewGroup getBackground()
  {
    return background;
  }

  @Override
  protected TextView getTimeTextView()
  {
    return timeText;
  }



  public TextView promptText; // 提示信息
  public ViewGroup background; // 背景
  public TextView timeText; // 时间

  /**
   * Only promptText and background are looked up here; timeText is not assigned in this
   * constructor.
   */
  public TipItemViewHolder(View convertView, FriendInfo notifier, ChatPage chatPage) {
    super(convertView, notifier, chatPage);
    promptText = (TextView) convertView.findViewById(R.id.common_chat_message_list_prompt_text);
    background = (ViewGroup) convertView.findViewById(R.id.message_item_background);
  }

  @Override public void onBind(final UIMessage uiMessage, int position) {
    super.onBind(uiMessage, position);
    // The bound message must be a TipMessage, or this cast throws ClassCastException.
    TipMessage msg = (TipMessage) uiMessage;

    String tip = msg.getTip();
    // A null or empty tip leaves promptText as it was and sends no trace event.
    if (!StringUtils.isEmpty(tip)) {
      //展示
      promptText.setText(Html.fromHtml(msg.getTip()));
      // Sent on every bind, so a row that rebinds while scrolling logs the event again, with the
      // raw, unparsed tip text as "msg".
      new ActionTrace.Builder(pageInfo()).with("imdetails", "tip_show", "viewshow")
          .appendParam("msg", msg.getTip())
          .trace();
    }
  }




}
