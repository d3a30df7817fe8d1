/*
 * Second intelligent-reply guide page. A GestureDetector with Guide2FlingListener handles swipes,
 * which can call showPre. The start button is handled by Guide2ClickListener.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

/**
 * 智能回复引导第二页：右滑回到第一页，点击开始设置进入智能回复
 */
public class IntelligentReplyGuide2Activity extends BaseAppUpdateActivity {

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_intelligent_guide2);
        gestureDetector = new GestureDetector(this, new Guide2FlingListener(this));
        findViewById(R.id.intelligent_guide2_start).setOnClickListener(new Guide2ClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the default handling when the gesture detector does not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Reopens page one and finishes this page, so moving between the two pages never stacks them.
     */
    void showPre() {
        startActivity(new Intent(this, IntelligentReplyGuide1Activity.class));
        finish();
    }
}
