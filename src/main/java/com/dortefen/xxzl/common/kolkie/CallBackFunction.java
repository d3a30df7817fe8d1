package com.dortefen.xxzl.common.kolkie;

/**
 * Answers one JS call with its data.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
