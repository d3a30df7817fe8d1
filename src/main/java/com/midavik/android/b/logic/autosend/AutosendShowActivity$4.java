/*
 * Pull-to-refresh handler: each refresh asks the presenter for page 1 in refresh style, so the
 * list reloads from its start.
 */
package com.midavik.android.b.logic.autosend;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class AutosendShowActivity$4
        extends PtrDefaultHandler {
    final AutosendShowActivity activity;

    AutosendShowActivity$4(AutosendShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.autosendShowPersenter.getAutoSendShowList(1, AutosendShowPersenter.ListviewLoadStyle.LISTVIEW_REFERSH);
    }
}
