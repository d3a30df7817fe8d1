/*
 * Single-wheel confirmation callback that also passes an int type value.
 */
package com.midavik.android.m.listener;

public interface OnSingleWheelWithIdOkClickListener {

    void onSingleWheelOkClick(int currentItem, String currentText, int type);

}
