/*
 * Callback that receives a popup's type, custom text and title for display.
 */
package com.midavik.android.common.listener;

public interface OnActivePopupListener{
    void onShow(int type, String customText, String title);
}
