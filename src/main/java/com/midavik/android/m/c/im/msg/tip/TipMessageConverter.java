/*
 * Maps an IMTipMessage to a TipMessage view model by copying its tip text and type; for any other
 * message type it returns null.
 */
package com.midavik.android.m.c.im.msg.tip;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.common.gmacs.msg.IMMessage;

public class TipMessageConverter extends BaseMsgToVMsgConverter {

  @Override protected UIMessage imMsgToMsg(IMMessage iMessage) {
    if (iMessage instanceof IMTipMessage) {
      TipMessage message = new TipMessage();
      IMTipMessage imTipMessage = (IMTipMessage) iMessage;
      message.setTip(imTipMessage.getTip());
      message.setType(imTipMessage.getType());
      return message;
    } else {
      return null;
    }
  }
}
