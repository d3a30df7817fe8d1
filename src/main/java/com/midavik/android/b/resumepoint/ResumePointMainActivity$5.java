/*
 * Animation listener that sets the given view to View.GONE when the animation ends and ignores
 * start and repeat events.
 */
package com.midavik.android.b.resumepoint;

import android.view.View;
import android.view.animation.Animation;

class ResumePointMainActivity$5 implements Animation.AnimationListener {
    final ResumePointMainActivity activity;
    final View view;

    ResumePointMainActivity$5(ResumePointMainActivity resumePointMainActivity, View view) {
        this.activity = resumePointMainActivity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also takes the view out of layout, so the views around it shift
        // once the animation finishes.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
