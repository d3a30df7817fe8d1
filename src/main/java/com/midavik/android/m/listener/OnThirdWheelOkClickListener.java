/*
 * Callback for confirming three wheel selections, each given as index and text.
 */
package com.midavik.android.m.listener;

public interface OnThirdWheelOkClickListener {

    void onThirdWheelOkClick(int currentItemA, String currentTextA, int currentItemB, String currentTextB, int currentItemC, String currentTextC);

}
