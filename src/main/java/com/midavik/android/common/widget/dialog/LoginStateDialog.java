/*
 * Shows a modal login-error dialog that only its confirm button closes, after first checking that
 * the context can still host a dialog.
 */
package com.midavik.android.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.AppDialog;

public class LoginStateDialog {

    //登录状态错误提示，点击确定后回调 listener
    public static void showErrorMessage(Context context, String message, View.OnClickListener listener) {
        // Returns silently on a null context or a destroyed BaseAppUpdateActivity, and the
        // listener is not called in that case.
        if(!canShowDialog(context)) return;
        AppDialog dialog = new AppDialog(context, R.layout.dialog_loginstate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.mystyle, Gravity.CENTER);
        // Setting 0 turns off the window animation, so the dialog appears without a transition.
        dialog.getWindow().setWindowAnimations(0);
        TextView txtMsg = dialog.findViewById(R.id.tv_login_state_msg);

        View rlToSubmit = dialog.findViewById(R.id.rl_toLogin); //确定按钮
        // A null or empty message falls back to the default text.
        txtMsg.setText(TextUtils.isEmpty(message) ? "登录异常" : message);

        rlToSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then runs the listener, which may be null.
                if (dialog.isShowing())
                    dialog.dismiss();

                if(listener != null) {
                    listener.onClick(view);
                }
            }
        });

        dialog.setCancelable(false);//不响应返回
        dialog.setCanceledOnTouchOutside(false);// 外部点击不取消
        dialog.show();
    }


    /**
     * True for any non-null context except a BaseAppUpdateActivity whose isDestroy reports true;
     * other kinds of context get no further check.
     */
    public static boolean canShowDialog(Context context) {
        if(context != null) {
            if (context instanceof BaseAppUpdateActivity) {
                BaseAppUpdateActivity baseActivity = (BaseAppUpdateActivity) context;
                if(baseActivity.isDestroy()) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }
}
