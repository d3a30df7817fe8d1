/*
 * Load-more listener: onUpLoad requests the activity's current page value in pull-up style; the
 * activity keeps that page counter.
 */
package com.midavik.android.b.logic.autosend;

import com.midavik.android.m.util.widget.MidaVikListView;

class AutosendShowActivity$5
        implements MidaVikListView.OnUpLoadListener {
    final AutosendShowActivity activity;

    AutosendShowActivity$5(AutosendShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpLoad() {
        this.activity.autosendShowPersenter.getAutoSendShowList(this.activity.page, AutosendShowPersenter.ListviewLoadStyle.LISTVIEW_PULLUP);
    }
}
