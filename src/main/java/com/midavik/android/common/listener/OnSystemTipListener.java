/*
 * Callback that receives a process description detail to show as a tip.
 */
package com.midavik.android.common.listener;

public interface OnSystemTipListener{
    void onShow(String processDescriptDetail);
}
