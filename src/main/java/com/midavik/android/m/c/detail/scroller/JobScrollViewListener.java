/*
 * Callback interface reporting a JobNestScrollerView's new and old scroll offsets.
 */
package com.midavik.android.m.c.detail.scroller;

/**
 * 监听scrollview滚动的接口
 */
public interface JobScrollViewListener {
    void onScrollChanged(JobNestScrollerView nestScrollerView, int x, int y, int oldx, int oldy);
}
