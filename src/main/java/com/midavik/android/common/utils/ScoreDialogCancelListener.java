/*
 * Records that the rating prompt was cancelled: it stores the current time under
 * app_start_lasttime and adds one to the app_score_refuse_count counter.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.DialogInterface;

final class ScoreDialogCancelListener implements DialogInterface.OnCancelListener {

    final Context context;

    ScoreDialogCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ClientSPUtil.storageLongGiveScore(
                context, "app_start_lasttime", System.currentTimeMillis());
        LogUtil.e("dialog cancel");
        // Read, increment, write: a stored count of 2 becomes 3.
        int times = ClientSPUtil.loadIntGiveScore(context, "app_score_refuse_count");
        times++;
        ClientSPUtil.storageIntGiveScore(context, "app_score_refuse_count", times);
    }
}
