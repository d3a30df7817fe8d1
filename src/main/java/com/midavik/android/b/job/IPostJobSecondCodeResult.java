/*
 * success receives code 0 with the server message; failed gets the server message or a fixed
 * network-failure text.
 */
package com.midavik.android.b.job;

public interface IPostJobSecondCodeResult {
    void success(int code , String msg);

    void failed(String msg);
}
