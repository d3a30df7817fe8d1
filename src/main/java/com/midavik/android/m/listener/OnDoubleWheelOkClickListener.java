/*
 * Callback for confirming two wheel selections, each as index and text.
 */
package com.midavik.android.m.listener;

public interface OnDoubleWheelOkClickListener {

    void onDoubleWheelOkClick(int currentItemA, String currentTextA, int currentItemB, String currentTextB);

}
