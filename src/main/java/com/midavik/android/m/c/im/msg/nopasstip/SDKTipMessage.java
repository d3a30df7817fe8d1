/*
 * Chat message model that carries one rich-text tip; the tip converter fills it and the tip view
 * holder reads and decorates it.
 */
package com.midavik.android.m.c.im.msg.nopasstip;

import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.midavik.android.m.c.im.view.RichText;

/**
 * 信箱提示信息 message
 */
public class SDKTipMessage extends AbstractMessage {

    private RichText.MySpannableStringBuilder tip;

    public RichText.MySpannableStringBuilder getTip() {
        return tip;
    }

    public void setTip(RichText.MySpannableStringBuilder tip) {
        this.tip = tip;
    }

}
