/*
 * Generic tap callback; IMAutoBreakUpdateViewGroup passes the tapped view and 0.
 */
package com.dortefen.bangbang.uicomponents.expandablecellview;

/**
 * 标签被点击
 */
public interface OnTagChangeListener<T> {
    void onTagChange(T view, int type);
}
