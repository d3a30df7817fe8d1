/*
 * On refresh begin, asks the presenter for the page now held in activity.page, marked
 * LISTVIEW_REFERSH.
 */
package com.midavik.android.b.logic.seeme;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class SeeMeRefreshHandler extends PtrDefaultHandler {
    final SeeMeActivity activity;

    SeeMeRefreshHandler(SeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.seeMePersenter.getSeeMeList(activity.page, SeeMePersenter.ListviewLoadStyle.LISTVIEW_REFERSH);
    }
}
