package com.dortefen.bangbang.uicomponents.easysnackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Banner shown over a window's decor view, at the top or the bottom, that removes itself after its
 * duration (3 s when 0 is given).
 */
public class EasySnackBar {

    private static final int DEFAULT_DURATION = 3000;

    /**
     * The decor view passed to make, cast to ViewGroup; show and dismiss add to it and remove from
     * it.
     */
    private final ViewGroup parent;
    private final View contentView;
    private final int duration;
    private final boolean top;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;

    private EasySnackBar(ViewGroup parent, View contentView, int duration, boolean top) {
        this.parent = parent;
        this.contentView = contentView;
        // Negative durations also fall back to 3000 ms, not only 0.
        this.duration = duration <= 0 ? DEFAULT_DURATION : duration;
        this.top = top;
    }

    /**
     * 用decorView作父布局填充横幅的内容
     */
    public static View convertToContentView(View decorView, int layoutId) {
        // Passing the decor view as root without attaching gives the layout's root the matching
        // layout parameters but does not add it yet.
        return LayoutInflater.from(decorView.getContext()).inflate(layoutId, (ViewGroup) decorView, false);
    }

    public static EasySnackBar make(View decorView, View contentView, int duration, boolean top) {
        return new EasySnackBar((ViewGroup) decorView, contentView, duration, top);
    }

    public void show() {
        // A view with a parent cannot be added again, so it is detached from any earlier parent
        // first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The decor view is a FrameLayout, so the gravity pins the full-width banner to its top or
        // bottom edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, top ? Gravity.TOP : Gravity.BOTTOM);
        parent.addView(contentView, lp);
        // Removing a pending dismiss first makes a repeated show restart the full duration instead
        // of ending early.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, duration);
    }

    /**
     * An early dismiss leaves the posted runnable pending, and it calls removeView again later.
     */
    public void dismiss() {
        parent.removeView(contentView);
    }
}
