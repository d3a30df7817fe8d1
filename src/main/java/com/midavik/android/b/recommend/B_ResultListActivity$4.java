package com.midavik.android.b.recommend;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class B_ResultListActivity$4 implements View.OnTouchListener {
    final B_ResultListActivity activity;

    B_ResultListActivity$4(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    /**
     * Returns false so the touch is not consumed and the view handles it normally; this only logs.
     */
    public boolean onTouch(View v, MotionEvent ev) {
        Log.i("touchlog", "onTouch : ");
        return false;
    }
}
