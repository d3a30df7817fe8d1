/*
 * Global layout listener that measures the visible window frame of LoginActivity's login_root on
 * each layout pass and keeps its height in a private field.
 */
package com.midavik.android.b.login;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class LoginLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private int height;
    final LoginActivity activity;

    LoginLayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // getWindowVisibleDisplayFrame fills r with the window's visible area, which shrinks when
        // the soft keyboard covers part of it.
        activity.login_root.getWindowVisibleDisplayFrame(r);
        if (height == 0) {
            height = r.height();
        }
        height = r.height();
    }
}
