/*
 * Callback for confirming one wheel selection, as index and text.
 */
package com.midavik.android.m.listener;

public interface OnSingleWheelOkClickListener {

    void onSingleWheelOkClick(int currentItem, String currentText);

}
