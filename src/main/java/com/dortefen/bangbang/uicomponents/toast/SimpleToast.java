/*
 * Builds a centred toast from the custom_toast layout, with the text in its message view and an
 * icon above it chosen by type code.
 */
package com.dortefen.bangbang.uicomponents.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.bangbang.uicomponents.R;

public class SimpleToast extends Toast {

	public SimpleToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, CharSequence text,
			int duration, int type) {

		Toast toast = new SimpleToast(context);
		View toastView = LayoutInflater.from(context).inflate(
				R.layout.custom_toast, null);
		TextView textView = (TextView) toastView
				.findViewById(R.id.text_message);
		setContent(textView, text, type);
		toast.setView(toastView);

		// Only durations above 2000 ms become LENGTH_LONG; exactly 2000 stays LENGTH_SHORT.
		if (duration > IMCustomToast.DEFAULT_DURATION) {
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}


	/**
	 * These values match IMCustomToast's TYPE_SUCCESS, TYPE_FAIL and TYPE_ALERT.
	 */
	private static final int TYPE_SUCCESS = 1;
	private static final int TYPE_FAIL = 2;
	private static final int TYPE_ALERT = 3;

	private static void setContent(TextView textView, CharSequence content,
			int type) {
		textView.setText(content);
		if (type == TYPE_SUCCESS) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_toast_success, 0, 0);
		} else if (type == TYPE_FAIL) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_toast_failture, 0, 0);
		} else if (type == TYPE_ALERT) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_toast_alert, 0, 0);
		}else{
			// Any other type, such as TYPE_NORMAL, clears the compound drawables so no icon shows.
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
}
