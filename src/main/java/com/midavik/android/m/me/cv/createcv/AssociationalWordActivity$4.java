/*
 * Timer task that polls the keyword field and requests suggestions only when the trimmed text is
 * non-empty and differs from lastStr.
 */
package com.midavik.android.m.me.cv.createcv;

import android.text.TextUtils;

import java.util.TimerTask;

class AssociationalWordActivity$4 extends TimerTask {
    final AssociationalWordActivity activity;
    
    AssociationalWordActivity$4(AssociationalWordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        String keyword = this.activity.keywordEt.getText().toString().trim();
        if((keyword.length() > 0) && !TextUtils.equals(keyword, this.activity.lastStr)) {
            // currentString is set before the request, so the adapter highlights the same keyword
            // the results belong to.
            this.activity.adapter.currentString = keyword;
            this.activity.presenter.getAssociationalWord(keyword);
            this.activity.lastStr = keyword;
        }
    }
}
