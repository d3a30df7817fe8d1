/*
 * Bottom-anchored dialog that lists permission explanations in a vertical RecyclerView, with a
 * positive and a negative button. The Builder collects the list and the two listeners; create then
 * inflates the layout, attaches the adapter, wires both buttons and sizes the window. The list
 * must be set before create, since the adapter receives it there. show is overridden to do nothing
 * when DialogUtils rejects the context or the dialog is already visible, so repeated calls do not
 * stack windows.
 */
package com.dortefen.client_framework.utils.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.utils.DialogUtils;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.List;
import java.util.regex.Matcher;

/**
 * 权限介绍Dialog
 */
public class PermissionExplainDialog extends Dialog {

    public PermissionExplainDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Showing for a context that DialogUtils rejects is silently skipped rather than
        // attempted.
        if (!DialogUtils.checkDialogCanShow(getContext())) {
            return;
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }

    /**
     * Dialog builder
     */
    public static class Builder {
        /**
         * Activity used for the inflater, the dialog's context and the dimension lookup.
         */
        private Activity mContext;
        /**
         * Zero means use the default theme; no builder method changes it, so create always picks
         * custom_alert_style.
         */
        private int alertTheme = 0;
        private View layout;

        private DialogInterface.OnClickListener mPositiveClickListener;
        private OnNegativeListener mNegativeClickListener;

        /**
         * Passed to the adapter in create; set it first, as later calls to the setter do not reach
         * an already created dialog.
         */
        private List<PermissionExplainUtils.PermissionExplainBean> showPermissionList;

        public Builder(Activity context) {
            mContext = context;
        }

        /**
         * 设置展示的权限
         */
        public Builder setPermissionList(List<PermissionExplainUtils.PermissionExplainBean> permissionExplainBeanList) {
            showPermissionList = permissionExplainBeanList;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener positiveClickListener) {
            mPositiveClickListener = positiveClickListener;
            return this;
        }

        public Builder setNegativeButton(OnNegativeListener negativeClickListener) {
            mNegativeClickListener = negativeClickListener;
            return this;
        }

        public PermissionExplainDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            alertTheme = alertTheme <= 0 ? R.style.custom_alert_style : alertTheme;
            final PermissionExplainDialog dialog = new PermissionExplainDialog(mContext, alertTheme);
            layout = inflater.inflate(R.layout.client_framework_permission_explain_dialog, null);

            // 新增权限数量是动态的，通过recyclerView 来显示
            RecyclerView rvPermission = layout.findViewById(R.id.rv_permission);
            // Vertical, non-reversed list, so explanations appear in list order from top to
            // bottom.
            rvPermission.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            PermissionExplainAdapter adapter = new PermissionExplainAdapter(showPermissionList);
            rvPermission.setAdapter(adapter);

            setProtocolTitle();

            dialog.setContentView(layout);
            ((IMButton) layout.findViewById(R.id.permission_explain_alert_positive))
                    .setOnClickListener(v -> {
                        dialog.dismiss();
                        if (null != mPositiveClickListener) {
                            mPositiveClickListener.onClick(dialog, 0);
                        }
                    });

            ((IMButton) layout.findViewById(R.id.permission_explain_alert_negative)).setOnClickListener(v -> {
                dialog.dismiss();
                if (null != mNegativeClickListener) {
                    mNegativeClickListener.onCancelClick();
                }
            });

            // The 20 dp bottom margin is applied only when the background view's params support
            // margins; otherwise the inflated params stay unchanged.
            View backgroundView = layout.findViewById(R.id.background);
            ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
                marginLp.bottomMargin = ScreenUtils.dp2px(20.0F);
            }

            // Width comes from the alert_dialog_width dimension in pixels, truncated to an int,
            // and the window is anchored to the bottom of the screen.
            WindowManager.LayoutParams lp1 = dialog.getWindow()
                    .getAttributes();
            lp1.width = (int) (mContext.getResources().getDimension(R.dimen.alert_dialog_width));
            dialog.getWindow().setAttributes(lp1);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }

        private void setProtocolTitle() {
        }

        private void setPrivacyClickableSpan(final SpannableStringBuilder clickableHtmlBuilder,
                                             final Matcher matcher) {
            int start = matcher.start();
            int end = matcher.end();
            clickableHtmlBuilder
                    .setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            OpenSystemBrowserUtils.openSystemBrowser(mContext, "https://link.example/privacy");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FF3131"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Callback for the negative button, invoked after the dialog has been dismissed.
     */
    public interface OnNegativeListener {
        void onCancelClick();
    }
}
