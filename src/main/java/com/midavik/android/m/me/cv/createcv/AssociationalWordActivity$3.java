/*
 * Scroll listener for the suggestion list that hides the soft keyboard as soon as the list starts
 * moving.
 */
package com.midavik.android.m.me.cv.createcv;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

class AssociationalWordActivity$3 extends RecyclerView.OnScrollListener {
    final AssociationalWordActivity activity;
    
    AssociationalWordActivity$3(AssociationalWordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any non-idle state, whether dragging or settling, triggers the hide, which is tied to
        // keywordEt's window token.
        if(newState != RecyclerView.SCROLL_STATE_IDLE) {
            ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.keywordEt.getWindowToken(), 0);
        }
    }
}
