package com.midavik.android.m.c.im.msg.tip;

import com.midavik.android.m.c.im.msg.AbstractMessage;

/**
 * Tip line in the chat (shown as html).
 */
public class TipMessage extends AbstractMessage {

    private String tip;
    private int type;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }
}
