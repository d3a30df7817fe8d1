/*
 * Tracks the window's closing animation. Title taps are blocked while it runs by clearing
 * isChooseTitle. When it ends, the listener unlocks taps, clears the animation, drops the
 * activity's alphaAnimation reference, empties the window container and hides the window view.
 */
package com.midavik.android.b.me;

import android.view.View;
import android.view.animation.Animation;

class WindowAnimationListener implements Animation.AnimationListener {
    final JobManageActivity activity;

    WindowAnimationListener(JobManageActivity jobManageActivity) {
        this.activity = jobManageActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.isChooseTitle = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.isChooseTitle = true;
        this.activity.job_manage_window_background.clearAnimation();
        this.activity.alphaAnimation = null;
        // Emptying the container means nothing from this opening is left behind when it is filled
        // again.
        this.activity.job_manage_window_background.removeAllViews();
        this.activity.job_manage_window_view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
