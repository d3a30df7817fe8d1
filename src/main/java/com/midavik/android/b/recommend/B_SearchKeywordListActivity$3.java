package com.midavik.android.b.recommend;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class B_SearchKeywordListActivity$3 implements View.OnTouchListener {
    final B_SearchKeywordListActivity activity;

    B_SearchKeywordListActivity$3(B_SearchKeywordListActivity b_SearchKeywordListActivity) {
        this.activity = b_SearchKeywordListActivity;
    }

    /**
     * Returns false so the touch is not consumed and normal handling continues; the handler only
     * logs.
     */
    public boolean onTouch(View v, MotionEvent ev) {
        Log.i("touchlog", "onTouch : ");
        return false;
    }
}
