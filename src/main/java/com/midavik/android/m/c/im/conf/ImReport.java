/*
 * Declares an empty interface with no constants or methods.
 */
package com.midavik.android.m.c.im.conf;

public interface ImReport {
}
