/*
 * Generic response envelope filled from the server reply: a numeric code (-1 until set), a
 * message, a payload of type T and an extra extion string, read through the accessors the
 * callbacks use.
 */
package com.midavik.android.common.http;

import java.io.Serializable;

public class CommonNet<T> implements Serializable {
    public int rt;
    public int code = -1;
    public String msg = "";
    public T data;
    public String extion = "";


    public int code() {
        return code;
    }

    public String message() {
        return msg;
    }
}
