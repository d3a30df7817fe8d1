/*
 * Keeps a saved flag that records whether the notification-permission guide was given, and shows
 * the guide dialog. The flag lives in the default ZStore under one key and reads false until
 * setHasGuideNotification runs. showNotifyAlert neither reads nor sets the flag, so callers must
 * pair the two themselves. Each dialog display and each button choice is sent as an ActionTrace
 * event under "app_push".
 */
package com.midavik.android.m.common.push;

import android.app.Activity;
import android.view.View;

import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.NotifyUtils;

public class NotificationGuide {

    private static final String NOTIFICATION_GUIDE_KEY = "notification_guide_key";

    public static void setHasGuideNotification() {
        ZStore.getDef().putBoolean(NOTIFICATION_GUIDE_KEY, true);
    }
    public static boolean hasGuideNotification() {
       return ZStore.getDef().getBoolean(NOTIFICATION_GUIDE_KEY, false);
    }

    public static void showNotifyAlert(Activity activity) {
        // The message asks the user to open Settings, Notifications and turn on new-message
        // notifications so that important notices are not missed.
        final PermissionAllowDialog dialog = new PermissionAllowDialog(activity, "请前往“设置-通知”，开启新消息通知权限，重要通知消息千万不要错过！");
        dialog.setDialogListener(new PermissionAllowDialog.IDialogInterface() {
            @Override
            public void onConfirm(View v) {
                NotifyUtils.startSettings(activity);

                new ActionTrace.Builder(PageInfo.get(activity))
                        .with("app_push", "push_dialog_agree_click", "click")
                        .trace();
            }

            @Override
            public void onDeny(View v) {
                new ActionTrace.Builder(PageInfo.get(activity))
                        .with("app_push", "push_dialog_cancel_click", "click")
                        .trace();
            }
        });
        // Outside taps do not dismiss the dialog, which steers the user toward the confirm or deny
        // button, and each button logs its own trace.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The view-show event is logged once per call, right after show, no matter which button is
        // pressed later.
        new ActionTrace.Builder(PageInfo.get(activity))
                .with("app_push", "push_dialog_viewshow", "viewshow")
                .trace();
    }


}
