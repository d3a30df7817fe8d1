/*
 * Builds a centred toast with a custom view. makeText inflates R.layout.custom_toast, fills its
 * text_message TextView through setContent with the text and a top icon chosen by type, and maps
 * the numeric duration onto the platform's two toast lengths. CustomToast calls it and shows the
 * result on the main thread.
 */
package com.dortefen.bangbang.uicomponents.customtoast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.bangbang.uicomponents.R;

public class SimpleToast extends Toast {

    /**
     * These must keep the same values as CustomToast.TYPE_SUCCESS, TYPE_FAIL and TYPE_ALERT,
     * because setContent compares the caller's type against these values.
     */
    private static final int TYPE_SUCCESS = 1;
    private static final int TYPE_FAIL = 2;
    private static final int TYPE_ALERT = 3;

    public SimpleToast(Context context) {
        super(context);
    }

    /**
     * 创建Toast提示。
     *
     * @param context  Context
     * @param text     CharSequence text
     * @param duration 显示时间
     * @param type     提示的类型
     */
    public static Toast makeText(final Context context, CharSequence text,
                                 int duration, int type) {
        final Toast messageToast = new SimpleToast(context);
        View content = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        final TextView message = content.findViewById(R.id.text_message);

        setContent(message, text, type);
        messageToast.setView(content);


        // 时间大于默认时间时显示长
        if (duration > CustomToast.DEFAULT_DURATION) {
            messageToast.setDuration(Toast.LENGTH_LONG);
        } else {
            messageToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Centred on screen with no x or y offset.
        messageToast.setGravity(Gravity.CENTER, 0, 0);

        return messageToast;
    }

    /**
     * 设置Toast提示的内容。
     *
     * @param messageText 要显示的TextView
     * @param text        内容的提示
     * @param type        内容的类型
     */
    private static void setContent(TextView messageText, CharSequence text, int type) {
        messageText.setText(text);
        if (type == TYPE_SUCCESS) {
            messageText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.common_toast_success, 0, 0);
        } else if (type == TYPE_FAIL) {
            messageText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.common_toast_failture, 0, 0);
        } else if (type == TYPE_ALERT) {
            messageText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.common_toast_alert, 0, 0);
        } else {
            // Clears every compound drawable, so normal or unknown types show the text alone.
            messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
