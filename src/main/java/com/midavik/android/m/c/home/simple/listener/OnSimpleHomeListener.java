/*
 * Declares two no-argument callbacks, onBackTop and onCancelBackTop, for a listener to implement.
 */
package com.midavik.android.m.c.home.simple.listener;

/**
 * @ Description：伪首页
 */
public interface OnSimpleHomeListener {
    void onBackTop();

    void onCancelBackTop();
}
