/*
 * Source-only annotation listing the int codes 1 to 3 for when unread badges, dots and hints are
 * hidden.
 */
package com.midavik.android.m.c.im.conf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 说明：未读角标、红点、提示隐藏的时机
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UnReadMarkType {
    int CODE_CASE_INIT = 1;

    int CODE_CASE_TO_INTENT = 2;

    int CODE_CASE_TO_INTERVIEW = 3;
}
