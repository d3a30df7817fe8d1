package com.midavik.android.m.c.im.msg.video;

import com.midavik.android.m.c.im.msg.AbstractMessage;

/**
 * Call record: the call type (audio or video) and the outcome text.
 */
public class VideoMessage extends AbstractMessage {

    public int callType;
    private String tip;

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
