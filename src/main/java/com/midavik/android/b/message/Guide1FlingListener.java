/*
 * Advances the first guide screen when the user flings leftward; other gestures fall through to
 * the default handling.
 */
package com.midavik.android.b.message;

import android.view.GestureDetector;
import android.view.MotionEvent;

class Guide1FlingListener extends GestureDetector.SimpleOnGestureListener {
    final IntelligentReplyGuide1Activity owner;

    Guide1FlingListener(IntelligentReplyGuide1Activity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling must move left and travel farther horizontally than vertically. For example,
        // (300,100) to (100,150) gives dx 200 > dy 50.
        if (e1.getX() - e2.getX() > 0) {
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                owner.showNext();
                return true;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
