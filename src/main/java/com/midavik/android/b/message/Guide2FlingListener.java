/*
 * Returns from the second guide screen to the previous one when the user flings rightward; other
 * gestures get the default handling.
 */
package com.midavik.android.b.message;

import android.view.GestureDetector;
import android.view.MotionEvent;

class Guide2FlingListener extends GestureDetector.SimpleOnGestureListener {
    final IntelligentReplyGuide2Activity owner;

    Guide2FlingListener(IntelligentReplyGuide2Activity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // This mirrors the first guide's check. The end x must exceed the start x, e.g. 100 to
        // 300, and horizontal travel must exceed vertical travel.
        if (e2.getX() - e1.getX() > 0) {
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                owner.showPre();
                return true;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

}
