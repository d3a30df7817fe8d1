/*
 * Turns call messages into VideoMessage view models whose text is picked from the call's end state
 * and from whether this side sent the call. afterAssigning then flags end state 6 as a failed
 * send. Non-call messages give null.
 */
package com.midavik.android.m.c.im.msg.video;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.midavik.android.m.c.im.utils.TimeUtil;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMCallMsg;

public class VideoMsgConverter extends BaseMsgToVMsgConverter {
  @Override protected void afterAssigning(IMMessage imMessage, UIMessage uiMessage) {
    super.afterAssigning(imMessage, uiMessage);
    if (imMessage instanceof IMCallMsg) {
      IMCallMsg videoMessage = (IMCallMsg) imMessage;
      // End state 6 marks the view message as failed, the same state that gets the call-failed
      // label below.
      if (videoMessage.finalState == 6 && uiMessage instanceof AbstractMessage) {
        //说明是发送失败呼叫不存活
        ((AbstractMessage) uiMessage).setSendFail(true);
      }
    }
  }

  @Override protected UIMessage imMsgToMsg(IMMessage iMessage) {
    if (iMessage instanceof IMCallMsg) {
      String tip = "";
      IMCallMsg videoMessage = (IMCallMsg) iMessage;
      int callType = videoMessage.callType;
      int finalState = videoMessage.finalState;
      // States without a case, such as 4, leave tip as the empty string.
      switch (finalState) {
        // The sender-based labels differ per state: for state 1 sent by self the text reads that
        // the other side refused, while for state 0 it reads cancelled by self.
        case 0:// 取消
          tip = "对方已取消";
          if (iMessage.message.isSentBySelf) {
            tip = "已取消";
          }
          break;
        case 1:// 拒绝
          tip = "已拒绝";
          if (iMessage.message.isSentBySelf) {
            tip = "对方已拒绝";
          }
          break;
        // The callee sees state 2 as cancelled by the caller, while the caller sees no answer.
        case 2:// 无应答
          tip = "对方已取消";
          if (iMessage.message.isSentBySelf) {
            tip = "对方无应答";
          }
          break;
        case 3:// 已接通
          // The "通话时长" prefix is the one VideoViewHolder swaps out for call type 2.
          tip = "通话时长 " + TimeUtil.getCallDuration(videoMessage.durationInSeconds);
          break;
        case 5:// 忙线
          tip = "对方忙线中";
          break;
        case 6:// 呼叫失败
          tip = "呼叫失败";
          break;
      }
      VideoMessage message = new VideoMessage();
      message.setCallType(callType);
      message.setTip(tip);
      return message;
    } else {
      return null;
    }
  }
}
