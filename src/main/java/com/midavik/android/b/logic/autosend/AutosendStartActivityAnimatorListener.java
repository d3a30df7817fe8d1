/*
 * Waits for an animation to end, then opens AutosendShowActivity with the AutoSendShow given at
 * construction, finishes the starting activity and applies a fade transition; start, cancel and
 * repeat do nothing.
 */
package com.midavik.android.b.logic.autosend;

import android.animation.Animator;

import com.midavik.android.b.logic.module.autosend.AutoSendShow;
import com.midavik.android.m.R;

class AutosendStartActivityAnimatorListener implements Animator.AnimatorListener {
    final AutosendStartActivity activity;
    final AutoSendShow autoSendShow;

    AutosendStartActivityAnimatorListener(AutosendStartActivity activity, AutoSendShow autoSendShow) {
        this.activity = activity;
        this.autoSendShow = autoSendShow;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AutosendShowActivity.startAutosendShowActivity(activity, autoSendShow);
        // The transition is set right after finish so the fade applies to this close; Android also
        // calls onAnimationEnd after a cancel, so a cancelled animation still navigates.
        activity.finish();
        activity.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
