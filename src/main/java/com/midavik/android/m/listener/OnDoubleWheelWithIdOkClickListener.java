/*
 * Same two-wheel confirmation callback, plus an int type from the caller.
 */
package com.midavik.android.m.listener;

public interface OnDoubleWheelWithIdOkClickListener {

    void onDoubleWheelOkClick(int currentItemA, String currentTextA, int currentItemB, String currentTextB, int type);

}
