/*
 * Three-wheel confirmation callback that also passes back an int type value from the caller.
 */
package com.midavik.android.m.listener;

public interface OnThirdWheelWithIdOkClickListener {

    void onThirdWheelWithIdOkClick(int currentItemA, String currentTextA, int currentItemB, String currentTextB, int currentItemC, String currentTextC, int type);

}
