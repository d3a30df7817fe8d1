/*
 * Callback that reports the position of a clicked item in a list.
 */
package com.midavik.android.m.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
