/*
 * Callback interface that hands an int position to its implementer.
 */
package com.midavik.android.m.common.interfaces;

public interface OnOptCallBack {
    /**
     * 回调
     */
    void callBack(int position);

}
