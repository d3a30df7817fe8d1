/*
 * Extends IDispatcher with opening a url as an activity, optionally from a given activity, and
 * with a chainable setting for the transition animations.
 */
package com.midavik.android.common.dispatcher.idisinterface;

import android.app.Activity;

/**
 * Activity 跳转
 */
public interface IActivityDispatcher extends IDispatcher{

    boolean open(String url);

    boolean open(Activity activity, String url);

    IActivityDispatcher setAnimation(int inAnimation, int outAnimation);
}
