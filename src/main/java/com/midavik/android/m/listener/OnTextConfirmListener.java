/*
 * Callback that receives the text the user confirmed in a dialog.
 */
package com.midavik.android.m.listener;

public interface OnTextConfirmListener {
    public void onTextConfirm(String text);
}
