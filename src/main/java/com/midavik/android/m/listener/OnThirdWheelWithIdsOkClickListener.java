/*
 * Three-wheel confirmation callback with an index and text for each wheel, and no type.
 */
package com.midavik.android.m.listener;

public interface OnThirdWheelWithIdsOkClickListener {

    void onThirdWheelWithIdOkClick(int currentItemA, String currentTextA, int currentItemB, String currentTextB, int currentItemC, String currentTextC);

}
