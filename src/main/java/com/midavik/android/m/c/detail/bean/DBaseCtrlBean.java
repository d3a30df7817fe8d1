/*
 * Abstract base requiring each subclass to return a type string from getType.
 */
package com.midavik.android.m.c.detail.bean;

public abstract class DBaseCtrlBean {
    public abstract String getType();
}
