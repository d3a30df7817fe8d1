/*
 * A click handler that sends a load message with argument 0 to its AutosendEditActivity, then asks
 * that activity's presenter to fetch the seek talent info again.
 */
package com.midavik.android.b.logic.autosend;

import android.view.View;

class AutosendEditRefreshListener implements View.OnClickListener {
    final AutosendEditActivity activity;

    AutosendEditRefreshListener(AutosendEditActivity autosendeditactivity) {
        activity = autosendeditactivity;
    }

    public void onClick(View view) {
        activity.sendLoadMessage(0);
        activity.autosendEditPersenter.getSeekTalentInfo();
    }

}
