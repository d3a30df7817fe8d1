package com.midavik.android.m.me.cv.createcv;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

class AssociationalWordActivity$3 extends RecyclerView.OnScrollListener {
    final AssociationalWordActivity this$0;
    
    AssociationalWordActivity$3(AssociationalWordActivity activity) {
        this.this$0 = activity;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState != RecyclerView.SCROLL_STATE_IDLE) {
            ((InputMethodManager)this.this$0.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.keywordEt.getWindowToken(), 0);
        }
    }
}
