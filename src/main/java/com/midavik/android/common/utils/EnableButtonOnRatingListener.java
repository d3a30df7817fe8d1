package com.midavik.android.common.utils;

import android.widget.Button;
import android.widget.RatingBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * RatingChanged event listener of RatingBar, enable the button when RatingBar's value changed
 * @see {@link android.widget.RatingBar.OnRatingBarChangeListener}
 */
final class EnableButtonOnRatingListener implements RatingBar.OnRatingBarChangeListener {
    final Button button;

    EnableButtonOnRatingListener(Button button) {
        this.button = button;
    }

    @Override
    @Instrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
        // Any rating change enables the button, whether it comes from the user or from code.
        // Nothing here disables it again.
        button.setEnabled(true);
    }
}
