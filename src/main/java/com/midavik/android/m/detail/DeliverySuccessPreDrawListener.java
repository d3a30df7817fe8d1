/*
 * Runs once, just before drawing, to move deliver_help_img so its centre lines up with help_icon's
 * centre, then removes itself.
 */
package com.midavik.android.m.detail;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class DeliverySuccessPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DeliverySuccessActivity activity;

    DeliverySuccessPreDrawListener(DeliverySuccessActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Example: icon left 100, icon width 40 and image width 20 give a left margin of 100 + 20
        // - 10 = 110.
        int leftSum = activity.help_icon.getLeft() + (activity.help_icon.getWidth() / 2) - (activity.deliver_help_img.getWidth() / 2);
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activity.deliver_help_img.getLayoutParams();
        linearParams.leftMargin = leftSum;
        activity.deliver_help_img.setLayoutParams(linearParams);
        activity.help_icon.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this drawing pass, so the next pass draws with the new margin.
        return false;
    }
}
