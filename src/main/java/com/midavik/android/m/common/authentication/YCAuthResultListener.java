/*
 * Receives a certification result code plus the returned result Intent.
 */
package com.midavik.android.m.common.authentication;

public interface YCAuthResultListener {

    void authResult(int resultCode, Object object);

}
