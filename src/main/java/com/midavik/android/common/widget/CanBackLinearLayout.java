package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class CanBackLinearLayout extends LinearLayout {
    private OnClickListener onClickListener;

    public CanBackLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Every back key event, both down and up, is consumed here. The listener fires once per
     * press, on key up, and back never goes past this view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean intercept;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (onClickListener != null && event.getAction() == KeyEvent.ACTION_UP){
                onClickListener.onClick(this);
            }
            intercept = true;
        } else {
            intercept = super.dispatchKeyEvent(event);
        }
        return intercept;
    }
}
