/*
 * Dialog that shows a given view at full display width and full height, using a full-screen style
 * and a pull window animation, and re-lays out its window whenever focus changes.
 */
package com.midavik.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.m.R;

public class FullDialogContainer extends Dialog {

    public FullDialogContainer(Context context, View bottomSheetView) {
        super(context, R.style.full_screen_dialog);
        // The width is read from the display once here, so a later change in display width does
        // not resize the content.
        setContentView(bottomSheetView, new ViewGroup.LayoutParams(getWindowWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setWindowAnimations(R.style.DialogPullAnimation);
    }

    private int getWindowWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.requestLayout();
        }
    }
}
