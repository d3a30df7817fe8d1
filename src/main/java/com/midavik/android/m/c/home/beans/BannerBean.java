/*
 * Serializable holder for one banner's icon, key and url strings; it has no behavior of its own.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private static final long serialVersionUID = 2093526581251905797L;

    public String icon;
    public String key;
    public String url;
}
