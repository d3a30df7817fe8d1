/*
 * Callbacks a gesture detector sends for drags, flings with start point and velocity, and scales
 * around a focus.
 */
package com.dortefen.bangbang.uicomponents.gestures;

public interface OnGestureListener {
	void onDrag(float dx, float dy);
	void onFling(float startX, float startY, float velocityX, float velocityY);
	void onScale(float scaleFactor, float focusX, float focusY);
}
