/*
 * Shows a dialog offering to turn automatic greetings on or off, as wide as the screen and as tall
 * as its content. Each button only forwards to the listener, passing the dialog itself; neither
 * button dismisses it. Outside touches and the back key are ignored, so the dialog stays up until
 * the listener or the caller closes it.
 */
package com.midavik.android.m.c.im.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.midavik.android.m.R;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.base.RxDialog;

public class GuideAutoHelloDialog extends RxDialog {
	private View openAutoHelloTv, closeAutoHelloTv;
	private final BaseActivity baseActivity;
	private IDialogListener mDialogListener;

	public GuideAutoHelloDialog(BaseActivity context, IDialogListener listener) {
		super(context, R.style.BottomSheetDialog);
		this.baseActivity = context;
		mDialogListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auto_hello_layout);
		setCanceledOnTouchOutside(false);

		final Window window = this.getWindow();
		if (null != window) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// initView has to come first, because initListener attaches click handlers to the views it
		// finds.
		initView();
		initListener();
	}


	private void initView() {
		openAutoHelloTv = findViewById(R.id.open_auto_hello_tv);
		closeAutoHelloTv = findViewById(R.id.close_auto_hello_tv);
	}


	private void initListener() {
		openAutoHelloTv.setOnClickListener(v -> {
			if (mDialogListener != null) {
				mDialogListener.onConfirm(this);
			}
		});
		closeAutoHelloTv.setOnClickListener(v -> {
			if (mDialogListener != null) {
				mDialogListener.onNegative(this);
			}
		});
	}

	/**
	 * Swallows the back key, so pressing back cannot cancel the dialog.
	 */
	@Override
	public void onBackPressed() {
	}

	public interface IDialogListener {
		void onConfirm(GuideAutoHelloDialog dialog);

		void onNegative(GuideAutoHelloDialog dialog);
	}

}
