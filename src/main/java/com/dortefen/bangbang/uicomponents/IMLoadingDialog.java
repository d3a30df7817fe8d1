/*
 * Builds a loading dialog through a builder. The builder collects options, and create inflates the
 * layout, sets the text and applies the options. The dialog uses a fixed style. Nothing is shown
 * until the caller calls show on the result.
 */
package com.dortefen.bangbang.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加文字
 */
public class IMLoadingDialog extends Dialog {

    /**
     * Private, so a dialog can only be made through Builder.create with a layout and options in
     * place.
     */
    private IMLoadingDialog(Context context) {
        super(context, R.style.custom_alert_style);
    }

    public static class Builder {

        private final Context context;
        /**
         * Both cancel options default to true, so without changes back and outside taps close the
         * dialog.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String text;
        private boolean onBusy;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * 页面忙碌时的加载框：不压暗背后的页面
         */
        public Builder setOnBusyDialog(boolean onBusy) {
            this.onBusy = onBusy;
            return this;
        }

        public IMLoadingDialog create() {
            IMLoadingDialog dialog = new IMLoadingDialog(context);
            dialog.setContentView(R.layout.im_loading_dialog);
            TextView textView = dialog.findViewById(R.id.loading_view);
            textView.setText(text);
            // A null or empty text hides the label, so only the spinner shows.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // getWindow can be null, and in that case the dim flag is simply left as the style set
            // it.
            if (onBusy && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
