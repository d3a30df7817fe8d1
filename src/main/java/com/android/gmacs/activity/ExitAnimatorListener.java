/*
 * Finishes the image activity when an exit animation ends, after clearing the hardware layer on
 * its image pager. Start, cancel and repeat do nothing, so a cancelled animation does not finish
 * the activity.
 */
package com.android.gmacs.activity;

import android.animation.Animator;
import android.view.View;

class ExitAnimatorListener implements Animator.AnimatorListener {

    final GmacsImageActivity activity;

    ExitAnimatorListener(GmacsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.mImageViewPager.setLayerType(View.LAYER_TYPE_NONE, null);
        activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
