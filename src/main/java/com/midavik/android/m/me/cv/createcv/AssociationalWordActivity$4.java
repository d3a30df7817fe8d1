package com.midavik.android.m.me.cv.createcv;

import android.text.TextUtils;

import java.util.TimerTask;

class AssociationalWordActivity$4 extends TimerTask {
    final AssociationalWordActivity this$0;
    
    AssociationalWordActivity$4(AssociationalWordActivity activity) {
        this.this$0 = activity;
    }
    
    @Override
    public void run() {
        String keyword = this.this$0.keywordEt.getText().toString().trim();
        if((keyword.length() > 0) && !TextUtils.equals(keyword, this.this$0.lastStr)) {
            this.this$0.adapter.currentString = keyword;
            this.this$0.presenter.getAssociationalWord(keyword);
            this.this$0.lastStr = keyword;
        }
    }
}
