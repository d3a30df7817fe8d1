/*
 * Chat input bar that wires its inflated children in onFinishInflate. The send button hands
 * non-blank text to the listener and clears the field, and the more button toggles the
 * SendMoreLayout panel. Two methods show or hide the soft keyboard, and inputSoftIsShow records
 * which of them ran last.
 */
package com.android.gmacs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.gmacs.R;

/**
 * 聊天页的输入栏：文字输入、发送，以及“更多”面板（图片等）。
 */
public class SendMsgLayout extends LinearLayout {
    /**
     * Within this class it is set only by showInputSoft and collapseMoreAndInputMethod, not read
     * from the keyboard. Closing the keyboard another way leaves it true.
     */
    public boolean inputSoftIsShow;
    private EditText etMsg;
    private SendMoreLayout moreLayout;
    private OnSendTextListener sendTextListener;

    public SendMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        etMsg = findViewById(R.id.gmacs_send_text);
        moreLayout = findViewById(R.id.gmacs_send_more_layout);
        Button send = findViewById(R.id.gmacs_send_button);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etMsg.getText().toString();
                // Blank or whitespace-only text is not sent and stays in the field. Otherwise the
                // untrimmed text goes out, so " hi " is sent with its spaces. Without a listener,
                // nothing is sent or cleared.
                if (!TextUtils.isEmpty(text.trim()) && sendTextListener != null) {
                    sendTextListener.onSendText(text);
                    etMsg.setText("");
                }
            }
        });
        findViewById(R.id.gmacs_send_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the panel; the keyboard is not touched.
                moreLayout.setVisibility(moreLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public SendMoreLayout getMoreLayout() {
        return moreLayout;
    }

    public void setOnSendTextListener(OnSendTextListener listener) {
        this.sendTextListener = listener;
    }

    public void showInputSoft() {
        etMsg.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMsg, 0);
        inputSoftIsShow = true;
    }

    public void collapseMoreAndInputMethod() {
        // Hides the panel and the keyboard together.
        moreLayout.setVisibility(GONE);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
        inputSoftIsShow = false;
    }

    public interface OnSendTextListener {
        void onSendText(String text);
    }
}
