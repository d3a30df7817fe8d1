package com.midavik.android.b.logic.autosend;

import android.animation.ValueAnimator;

class AutosendShowActivity$6
        implements ValueAnimator.AnimatorUpdateListener {
    final AutosendShowActivity of;
    final ValueAnimator val$animator;

    AutosendShowActivity$6(AutosendShowActivity of, ValueAnimator animator) {
        this.of = of;
        this.val$animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the captured animator, not the argument. The cast requires the animator to produce
        // Integer values, for example one built with ofInt.
        Integer animatedValue = (Integer) this.val$animator.getAnimatedValue();
        this.of.autosend_sendsuccess_tv.setText("" + animatedValue);
    }
}
