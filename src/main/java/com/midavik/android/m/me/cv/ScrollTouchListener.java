/*
 * Keeps the owner's scroll view from taking over gestures on the view this listener is attached
 * to.
 */
package com.midavik.android.m.me.cv;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final MineResumeWorkExperienceActivity owner;

    ScrollTouchListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //触摸时禁止ScrollView拦截事件，抬起后恢复
        owner.work_experience_scrollview.requestDisallowInterceptTouchEvent(true);
        // Masking the action drops the pointer-index bits, so only the action kind is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                owner.work_experience_scrollview.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
