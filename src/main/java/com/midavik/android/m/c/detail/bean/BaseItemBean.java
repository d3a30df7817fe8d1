/*
 * Abstract base for detail-page list items, each reporting a type key.
 */
package com.midavik.android.m.c.detail.bean;

public abstract class BaseItemBean {

    public abstract String getItemType();

}
