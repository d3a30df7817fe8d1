/*
 * Dialog that turns an outside touch into a hook call. On each ACTION_DOWN, the touch point is
 * checked against the decor view's hit rectangle, and subclasses override onTouchOutside to react.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dialog that reports a touch outside its content to onTouchOutside.
 */
public class OutsideClickDialog extends Dialog {

    public OutsideClickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getWindow() != null) {
            View decor = getWindow().getDecorView();
            Rect rect = new Rect();
            decor.getHitRect(rect);
            // A touch that lands outside the decor rectangle, or above it with a negative y,
            // counts as outside.
            if (!rect.contains((int) event.getX(), (int) event.getY()) || event.getY() < 0) {
                onTouchOutside();
            }
        }
        // The base handling still runs after the hook, so cancel-on-outside-touch settings still
        // apply.
        return super.onTouchEvent(event);
    }

    /**
     * 点击了对话框以外的区域
     */
    protected void onTouchOutside() {
    }
}
