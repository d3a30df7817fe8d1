/*
 * Interface a host implements to hand job-list code three nullable strings, a page type and a
 * boolean flag.
 */
package com.midavik.android.m.c.home.holder

interface JobTraceLogListener {
    fun pid(): String?
    fun pageType(): String?
    fun isOpen(): Boolean
    fun tabIndex(): String?
}
