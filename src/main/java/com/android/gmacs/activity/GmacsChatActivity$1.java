/*
 * Tracks one touch gesture to hide or show the soft keyboard around the message list, sharing its
 * state through fields on the activity. A press hides the keyboard and the extra input panel and
 * records whether the keyboard was showing. A move hides it again if it reappeared and, when
 * auto-show is on and the list is at its end, an upward drag longer than maxSpan opens it. Lifting
 * the finger, or any other action, resets the flags and sendMsgLayoutTouchable.
 */
package com.android.gmacs.activity;

import android.view.MotionEvent;
import android.view.View;

class GmacsChatActivity$1 implements View.OnTouchListener {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$1(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action values are the MotionEvent constants: 0 is down, 1 is up, 2 is move; cancel
        // and every other action fall to default.
        switch (event.getAction()) {
            case 0:
                chatActivity.mPosY = event.getY();
                // Sampled before collapsing, so a gesture that began with the keyboard open never
                // triggers the auto-show below.
                chatActivity.isHidedInActionDown = chatActivity.sendMsgLayout.inputSoftIsShow;
                chatActivity.sendMsgLayout.collapseMoreAndInputMethod();
                chatActivity.sendMsgLayoutTouchable = false;
                break;
            case 1:
                chatActivity.mPosY = 0.0f;
                chatActivity.mCurPosY = 0.0f;
                chatActivity.isHidedInActionDown = false;
                chatActivity.isHidedInActionMove = false;
                chatActivity.sendMsgLayoutTouchable = true;
                break;
            case 2:
                chatActivity.sendMsgLayoutTouchable = false;
                chatActivity.isHidedInActionMove = chatActivity.sendMsgLayout.inputSoftIsShow;
                if (chatActivity.isHidedInActionMove && !chatActivity.isHidedInActionDown) {
                    chatActivity.sendMsgLayout.collapseMoreAndInputMethod();
                }
                chatActivity.mCurPosY = event.getY();
                // If no down position was kept, the first move becomes the start point, so the
                // swipe distance is measured from there.
                if (chatActivity.mPosY == 0.0f) {
                    chatActivity.mPosY = chatActivity.mCurPosY;
                }
                // An upward swipe at the end of the list brings up the soft keyboard
                if (chatActivity.shouldShowInputSoftAuto && chatActivity.mPosY - chatActivity.mCurPosY > chatActivity.maxSpan && !chatActivity.isHidedInActionDown && !chatActivity.isHidedInActionMove && chatActivity.isScrollEnd) {
                    // 2 is the value of AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL.
                    chatActivity.setListViewTranscriptMode(2);
                    chatActivity.sendMsgLayout.showInputSoft();
                    // Setting this flag stops later moves in the same gesture from opening the
                    // keyboard again.
                    chatActivity.isHidedInActionDown = true;
                }
                break;
            default:
                chatActivity.isHidedInActionMove = false;
                chatActivity.isHidedInActionDown = false;
                chatActivity.sendMsgLayoutTouchable = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the view still scrolls as normal.
        return false;
    }
}
