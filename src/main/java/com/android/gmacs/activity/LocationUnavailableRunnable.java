/*
 * Closes the map activity when no location is available. It dismisses the progress dialog if one
 * is set, shows a location-unavailable toast and finishes.
 */
package com.android.gmacs.activity;

import com.android.gmacs.R;
import com.common.gmacs.utils.ToastUtil;

class LocationUnavailableRunnable implements Runnable {

    final GmacsMapActivity activity;

    LocationUnavailableRunnable(GmacsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check lets this run whether or not a progress dialog was ever assigned.
        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.dismiss();
        }
        ToastUtil.showToast(activity.getText(R.string.location_unavailable));
        activity.finish();
    }
}
