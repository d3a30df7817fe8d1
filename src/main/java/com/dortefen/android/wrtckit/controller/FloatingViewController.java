/*
 * Shows a small overlay window above other apps while the call page is hidden, and removes it
 * again. show inflates the view, adds it through the WindowManager and registers itself with
 * WRTCManager, whose finish later calls dismiss. Tapping the view dismisses it and reopens
 * WRTCRoomActivity.
 */
package com.dortefen.android.wrtckit.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.WRTCRoomActivity;

/**
 * 通话页收起后的悬浮窗：点击回到通话页，通话结束时移除。
 */
public class FloatingViewController {
    private final Application application;
    private final WindowManager windowManager;
    private View view;

    public FloatingViewController(Application application) {
        this.application = application;
        this.windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        view = LayoutInflater.from(application).inflate(R.layout.wrtc_floating_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // An Application context has no activity task of its own, so
                // FLAG_ACTIVITY_NEW_TASK is needed to start the activity.
                application.startActivity(new Intent(application, WRTCRoomActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, and earlier
        // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the windows below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(view, params);
        // Registering here lets WRTCManager.finish dismiss the overlay when the call ends.
        WRTCManager.getInstance().floatingView = this;
    }

    void dismiss() {
        // The null check turns a second dismiss, such as a tap followed by finish, into a no-op.
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }
}
