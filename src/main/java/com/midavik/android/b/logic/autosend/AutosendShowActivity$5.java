package com.midavik.android.b.logic.autosend;

import com.midavik.android.m.util.widget.MidaVikListView;

class AutosendShowActivity$5
        implements MidaVikListView.OnUpLoadListener {
    final AutosendShowActivity this$0;

    AutosendShowActivity$5(AutosendShowActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onUpLoad() {
        // Loading more uses the activity's page field as it is. This class never changes it.
        this.this$0.autosendShowPersenter.getAutoSendShowList(this.this$0.page, AutosendShowPersenter.ListviewLoadStyle.LISTVIEW_PULLUP);
    }
}
