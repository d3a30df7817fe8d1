/*
 * Handles the confirm button of a rating dialog: a high rating forwards the click to the score
 * action and any other rating to the feedback action. The dialog then closes and a flag records
 * that the user confirmed.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click listener of RatingBar, give different event when RatingBar's value changed and user click the confirm button.
 * @see {@link android.view.View.OnClickListener}
 */
final class ScoreRatingClickListener implements View.OnClickListener {
    final RatingBar ratingBar;
    final View.OnClickListener intentToScore;
    final View.OnClickListener intentToFeedback;
    final Dialog dialog;
    final Context context;

    ScoreRatingClickListener(RatingBar ratingBar, View.OnClickListener intentToScore, View.OnClickListener intentToFeedback, Dialog dialog, Context context) {
        this.ratingBar = ratingBar;
        this.intentToScore = intentToScore;
        this.intentToFeedback = intentToFeedback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The float rating is truncated before the comparison, so 3.5 becomes 3 and goes to
        // feedback, while 4.0 goes to scoring.
        if ((int)ratingBar.getRating() > 3) {
            if (intentToScore != null) {
                intentToScore.onClick(v);
            }
        } else {
            if (intentToFeedback != null) {
                intentToFeedback.onClick(v);
            }
        }
        // The routing above runs before the dismissal, and the app_score_comfirm flag is stored
        // whether or not the dialog was still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ClientSPUtil.storageBooleanGiveScore(context, "app_score_comfirm", true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
