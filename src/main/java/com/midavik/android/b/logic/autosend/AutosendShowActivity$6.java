/*
 * Animation listener that writes the animator's current integer into the success count text on
 * each frame; for example, 12 shows as "12".
 */
package com.midavik.android.b.logic.autosend;

import android.animation.ValueAnimator;

class AutosendShowActivity$6
        implements ValueAnimator.AnimatorUpdateListener {
    final AutosendShowActivity activity;
    final ValueAnimator animator;

    AutosendShowActivity$6(AutosendShowActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the value from the animator captured at construction rather than from the callback
        // argument.
        Integer animatedValue = (Integer) this.animator.getAnimatedValue();
        this.activity.autosend_sendsuccess_tv.setText("" + animatedValue);
    }
}
