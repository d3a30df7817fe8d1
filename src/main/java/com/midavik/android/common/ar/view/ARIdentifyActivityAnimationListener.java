/*
 * Moves v_cam_light with a real layout call when its animation ends, because a view Animation only
 * shifts drawing and leaves the view's bounds where they were.
 */
package com.midavik.android.common.ar.view;

import android.view.animation.Animation;

class ARIdentifyActivityAnimationListener implements Animation.AnimationListener {
    final ARIdentifyActivity activity;
    final float startY;
    final float endY;

    ARIdentifyActivityAnimationListener(ARIdentifyActivity activity, float startY, float endY) {
        this.activity = activity;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int left = activity.v_cam_light.getLeft();
        // The top moves by startY - endY, truncated toward zero. For example, startY 300 and endY
        // 100 move the view 200 pixels down, while left, width and height stay the same.
        int top = activity.v_cam_light.getTop() + (int) (startY - endY);
        int width = activity.v_cam_light.getWidth();
        int height = activity.v_cam_light.getHeight();
        activity.v_cam_light.layout(left, top, left + width, top + height);
    }
}
