/*
 * Treats cancelling the dialog as a back press, so whatever onBackPressed does on the map activity
 * also runs on cancel.
 */
package com.android.gmacs.activity;

import android.content.DialogInterface;

class MapCancelListener implements DialogInterface.OnCancelListener {

    final GmacsMapActivity activity;

    MapCancelListener(GmacsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
