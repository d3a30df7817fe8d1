/*
 * First intelligent-reply guide page. Touches go to a GestureDetector driven by
 * Guide1FlingListener, which can call showNext to move to the second page.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

/**
 * 智能回复引导第一页：左滑进入第二页
 */
public class IntelligentReplyGuide1Activity extends BaseAppUpdateActivity {

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_intelligent_guide1);
        gestureDetector = new GestureDetector(this, new Guide1FlingListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first. If it does not consume the event, the default
        // handling runs.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Package-private so the fling listener can reach it. finish() keeps only one guide page on
     * the back stack.
     */
    void showNext() {
        startActivity(new Intent(this, IntelligentReplyGuide2Activity.class));
        finish();
    }
}
