/*
 * On a pull-up, requests the page stored in activity.page with the LISTVIEW_PULLUP style.
 */
package com.midavik.android.b.logic.seeme;

import com.midavik.android.m.util.widget.MidaVikListView;

class SeeMePullUpListener implements MidaVikListView.OnUpLoadListener {
    final SeeMeActivity activity;

    SeeMePullUpListener(SeeMeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUpLoad() {
        activity.seeMePersenter.getSeeMeList(activity.page, SeeMePersenter.ListviewLoadStyle.LISTVIEW_PULLUP);
    }
}
