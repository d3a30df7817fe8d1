/*
 * Shows an alert that cannot be cancelled; its one button logs out through UserLoginListener and
 * restarts the app at the login screen, and close dismisses it.
 */
package com.dortefen.client_framework.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 账号在别处登录（被踢）或登录失效时的提示，确认后退出并打开登录页
 */
public class KickOutDialog {

    private AlertDialog mDialog;

    public void show(Activity activity) {
        show(activity, "您的账号已在其他设备登录，请重新登录");
    }

    public void showLogout(Activity activity) {
        show(activity, "登录已失效，请重新登录");
    }

    private void show(final Activity activity, String message) {
        // A finishing activity cannot host a dialog, so the call is ignored.
        if (activity == null || activity.isFinishing()) return;
        // Only one dialog shows at a time; a second call while one is showing is ignored.
        if (mDialog != null && mDialog.isShowing()) return;
        mDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> {
                    ServiceProvider.getService(UserLoginListener.class).uiLogout();
                    // The login activity is started by class name, so it is not referenced at
                    // compile time.
                    Intent intent = new Intent().setClassName(activity, "com.dortefen.client_framework.user.login.view.LoginActivity");
                    // NEW_TASK together with CLEAR_TASK removes the existing activities, so back
                    // cannot return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                })
                .create();
        mDialog.show();
    }

    /**
     * @param finish 关闭后是否结束所在页面（此处只关闭对话框）
     */
    public void close(boolean finish) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
