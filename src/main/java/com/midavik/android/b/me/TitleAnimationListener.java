/*
 * Locks the title button while the drop-down window fades in. isChooseTitle is set false when the
 * animation starts and true when it ends. TitleClickListener ignores taps while the flag is false,
 * so the window can't be toggled mid-fade.
 */
package com.midavik.android.b.me;

import android.view.animation.Animation;

class TitleAnimationListener implements Animation.AnimationListener {
    final TitleClickListener owner;

    TitleAnimationListener(TitleClickListener titleClickListener) {
        this.owner = titleClickListener;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        this.owner.activity.isChooseTitle = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.owner.activity.isChooseTitle = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
