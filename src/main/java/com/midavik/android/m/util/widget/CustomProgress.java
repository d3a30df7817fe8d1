/*
 * A dialog built entirely in code: a vertical, centered layout with a spinner above a message
 * view. show creates one, sets the message, the cancelable flag and the cancel listener, then
 * shows it. It returns the dialog so the caller can dismiss it later.
 */
package com.midavik.android.m.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message below it.
 */
public class CustomProgress extends Dialog {

    private TextView message;

    public CustomProgress(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        // Empty or null text hides the message with GONE, so the spinner stays centered with no
        // blank line below it.
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static CustomProgress show(Context context, CharSequence text, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
