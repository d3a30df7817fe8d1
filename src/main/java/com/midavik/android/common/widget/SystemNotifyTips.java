/*
 * Wraps an existing tip layout found by id and shows a text message in its tv_system_tip view,
 * toggling its visibility. After each text change it waits for the next pre-draw pass. Then it
 * picks the gravity from the real line count.
 */
package com.midavik.android.common.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.midavik.android.m.R;

/**
 * 系统消息提示
 */
public class SystemNotifyTips {


	private View tipsLayout;
	TextView tipsTextView;

	public SystemNotifyTips(View activity, int TipsID) {
		tipsLayout = activity.findViewById(TipsID);
		tipsTextView = (TextView) tipsLayout.findViewById(R.id.tv_system_tip);
	}

	public View getTipsView() {
		return tipsLayout;
	}

	/**
	 * Gravity can only be chosen once the text has been laid out, so the check is deferred until
	 * the next pre-draw.
	 */
	private void resize() {
		tipsTextView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Multi-line text drops centering, while single-line text is centered.
						if (tipsTextView.getLineCount() > 1) {
							tipsTextView.setGravity(Gravity.NO_GRAVITY);
						} else {
							tipsTextView.setGravity(Gravity.CENTER);
						}
						// The listener removes itself, so it runs once for each update call.
						tipsTextView.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						// Returning false cancels this frame's draw, so the text is not shown with
						// the old gravity before the relayout.
						return false;
					}
				});
	}

	public void update(String message) {
		tipsTextView.setText(message);
		resize();
	}

	/**
	 * 显示提示消息
	 */
	public void show() {
		tipsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏提示消息
	 */
	public void hide() {
		tipsLayout.setVisibility(View.GONE);
	}
}
