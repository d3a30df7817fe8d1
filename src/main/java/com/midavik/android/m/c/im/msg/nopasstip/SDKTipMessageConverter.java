/*
 * Maps SDK tip messages to SDKTipMessage view models by building rich text from the tip text and
 * its extra data. Any message that is not an IMTipMsg yields null.
 */
package com.midavik.android.m.c.im.msg.nopasstip;

import android.text.TextUtils;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.midavik.android.m.c.im.view.RichText;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTipMsg;

public class SDKTipMessageConverter extends BaseMsgToVMsgConverter {

    @Override
    protected UIMessage imMsgToMsg(IMMessage message) {
        if (message instanceof IMTipMsg) {
            final IMTipMsg tipMessage = (IMTipMsg) message;
            return getSdkTipMessage(tipMessage);
        } else {
            return null;
        }
    }

    private SDKTipMessage getSdkTipMessage(IMTipMsg imsdkTipMessage) {
        SDKTipMessage sdkTipMessage = new SDKTipMessage();
        // A null tip text becomes an empty string, so getTextContent always gets non-null text;
        // extra is passed on unchanged and may be null.
        final String mText = imsdkTipMessage.mText == null ? "" : imsdkTipMessage.mText.toString();
        final String extra = imsdkTipMessage.extra;
        sdkTipMessage.setTip(RichText.getTextContent(mText, extra));
        hasInCase("您的消息已发出，但被对方拒收了", mText, extra);
        hasInCase("自定义招呼语内容违规", mText, extra);
        return sdkTipMessage;
    }

    /**
     * Returns true as soon as one non-empty value contains key; an empty key or a null or empty
     * values array gives false. Example: key "ab" with values ("xaby", null) is true, and with
     * (null, "") it is false.
     */
    private boolean hasInCase(String key, String... values) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (values == null || values.length == 0) {
            return false;
        }
        for (final String value : values) {
            if (!TextUtils.isEmpty(value) && value.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
