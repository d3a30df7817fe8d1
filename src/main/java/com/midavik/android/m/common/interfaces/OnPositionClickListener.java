/*
 * Listener interface that reports a click at an int position.
 */
package com.midavik.android.m.common.interfaces;

public interface OnPositionClickListener {
    void onPositionClick(int position);
}
