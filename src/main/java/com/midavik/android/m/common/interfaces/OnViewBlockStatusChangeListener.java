/*
 * Listener for two boolean events: block visibility and slide-out display.
 */
package com.midavik.android.m.common.interfaces;

public interface OnViewBlockStatusChangeListener {
    void onViewBlockVisible(boolean isVisible);
    void onViewBlockSlideOutDisplay(boolean isDisplay);
}
