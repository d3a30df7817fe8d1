/*
 * Source-only annotation holding int user source codes, currently just WUBA = 2.
 */
package com.midavik.android.m.c.im.conf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IMUserSourceType {
    int WUBA = 2;
}
