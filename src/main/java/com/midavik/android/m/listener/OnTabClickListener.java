/*
 * Callback invoked when a tab is clicked, carrying no arguments at all.
 */
package com.midavik.android.m.listener;

public interface OnTabClickListener {
    void onTabClick();
}
