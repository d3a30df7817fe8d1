/*
 * Global layout listener that infers whether the soft keyboard is shown from changes in the
 * window's visible height between layouts, and notifies the activity.
 */
package com.midavik.android.m.newlogin;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NewLoginActivity activity;

    // 上一次可见区域的高度
    private int height;
    LoginLayoutListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout () {
        Rect r = new Rect();
        activity.login_root.getWindowVisibleDisplayFrame(r);
        // On the first layout the stored height is still 0, so it takes the current height and no
        // change is reported.
        if (height == 0) {
            height = r.height();
        }
        // For example, a drop from 1800 to 1000 px is 800 > 300, which counts as the keyboard
        // opening. A rise of more than 300 counts as closing, and smaller changes are ignored.
        if (height - r.height() > 300) {
            activity.onSoftInputVisible();
        } else if (height - r.height() < -300) {
            activity.onSoftInputHiddle();
        }
        height = r.height();
    }
}
