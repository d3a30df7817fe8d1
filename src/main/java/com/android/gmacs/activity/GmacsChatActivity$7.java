package com.android.gmacs.activity;

import com.android.gmacs.view.listview.XXListView;

/**
 * Load-more listener that loads older messages only when no history request is already in
 * progress, so repeated triggers do not start duplicate fetches.
 */
class GmacsChatActivity$7 implements XXListView.XXListViewListener {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$7(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onLoadMore() {
        if (!this.chatActivity.isRequestLoading) {
            this.chatActivity.loadHistoryMsgs();
        }
    }
}
