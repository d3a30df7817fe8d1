/*
 * Reacts to the enter animation built by EnterAnimationRunnable. When the animation starts, it
 * shows the bitmap in the PhotoView. When it ends, it paints the activity layout black and drops
 * the pager's hardware layer.
 */
package com.android.gmacs.activity;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

class EnterAnimatorListener implements Animator.AnimatorListener {

    final EnterAnimationRunnable parent;

    EnterAnimatorListener(EnterAnimationRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The bitmap is set only here, so it first appears already scaled down to the thumbnail's
        // size.
        parent.photoView.setImageBitmap(parent.bitmap);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        parent.activity.mLayout.setBackgroundColor(Color.BLACK);
        // This pairs with the LAYER_TYPE_HARDWARE call made just before the animators were built.
        parent.activity.mImageViewPager.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
