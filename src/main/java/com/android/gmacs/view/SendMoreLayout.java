/*
 * Panel that turns an array of labels into buttons and reports which one was tapped by its
 * position. setItems rebuilds the buttons, and the listener may be set before or after.
 */
package com.android.gmacs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 输入栏的“更多”面板：每项一个按钮，点击按序号回调。
 */
public class SendMoreLayout extends LinearLayout {
    private OnMoreItemClickListener listener;

    public SendMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] names) {
        // Clears the previous buttons, so repeated calls replace the items rather than append to
        // them.
        removeAllViews();
        for (int i = 0; i < names.length; i++) {
            // Copied to a final local for the anonymous listener. For example, the third label
            // reports 2.
            final int index = i;
            Button button = new Button(getContext());
            button.setText(names[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set later still receives taps. With none
                    // set, taps are ignored.
                    if (listener != null) {
                        listener.onMoreItemClick(index);
                    }
                }
            });
            addView(button);
        }
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreItemClickListener {
        void onMoreItemClick(int position);
    }
}
