/*
 * Contract for a detector that consumes touch events and reports whether scaling is in progress.
 */
package com.dortefen.bangbang.uicomponents.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	boolean onTouchEvent(MotionEvent ev);
	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
