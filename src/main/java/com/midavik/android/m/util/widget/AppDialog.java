/*
 * A dialog whose content layout, window animation, gravity and size are all set once in its
 * constructor; the shorter constructors default the theme to R.style.AppDialog.
 */
package com.midavik.android.m.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.midavik.android.m.R;

/**
 * 可设置宽高的dialog
 */

public class AppDialog extends Dialog {
    public AppDialog(Context context, int layoutResID, int width, int height, int animationResID, int animationGravity) {
        this(context, R.style.AppDialog, layoutResID, width, height, animationResID, animationGravity);
    }

    public AppDialog(Context context, int style, int layoutResID, int width, int height, int animationResID, int animationGravity) {
        super(context, style);

        setContentView(layoutResID);

        Window window = getWindow();
        window.setWindowAnimations(animationResID);
        window.setGravity(animationGravity);
        // Width and height are raw window layout values, so pixel counts or the MATCH_PARENT and
        // WRAP_CONTENT constants all work here.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    /**
     * Applies only the theme and sets no content view, so the caller must set one.
     */
    public AppDialog(Context context) {
        super(context, R.style.AppDialog);

    }
}
