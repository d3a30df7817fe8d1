/*
 * Base model for plain chat messages. It holds rich text and an int type code from Type, which the
 * converter sets. isNeedReSend returns true for every subclass.
 */
package com.midavik.android.m.c.im.msg.normal;

import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.midavik.android.m.c.im.view.RichText;

public abstract class NormalMessage extends AbstractMessage {

    /**
     * Package-private so subclasses such as NormalFaceMessage can read these fields directly in
     * toString.
     */
    RichText.MySpannableStringBuilder text;
    int type;

    /**
     * The converter assigns TEXT, IMAGE and VOICE; the codes are compared by value, so existing
     * ones must not be renumbered.
     */
    public interface Type {
        int TEXT = 0;
        int FACE = 1;
        int IMAGE = 2;
        int VOICE = 3;
    }

    public RichText.MySpannableStringBuilder getText() {
        return text;
    }

    public void setText(RichText.MySpannableStringBuilder text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NormalMessage{" +
                "text='" + text + '\'' +
                '}';
    }

    @Override
    public boolean isNeedReSend() {
        return true;
    }
}
