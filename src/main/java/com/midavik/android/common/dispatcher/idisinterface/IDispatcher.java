/*
 * Lets a dispatcher report whether it can handle a given url.
 */
package com.midavik.android.common.dispatcher.idisinterface;

/**
 *跳转机制
 */
public interface IDispatcher{

    boolean canOpen(String url);
}
