/*
 * On each scroll-state change, updates the activity's isScrollEnd flag and starts loading older
 * messages when the list rests at its top.
 */
package com.android.gmacs.activity;

import android.widget.AbsListView;

class GmacsChatActivity$2 implements AbsListView.OnScrollListener {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$2(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean scrollEnd;
        GmacsChatActivity gmacsChatActivity = this.chatActivity;
        // At the end when the last visible row's bottom fits in the list's height: a bottom of
        // 1200 in a 1200-pixel list is true, 1250 is false.
        if (view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight()) {
            scrollEnd = true;
        } else {
            scrollEnd = false;
        }
        gmacsChatActivity.isScrollEnd = scrollEnd;
        // All three must hold: more history exists, scrolling has stopped, and the first row is in
        // view.
        if (this.chatActivity.hasMore && scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
            this.chatActivity.chatListView.startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
