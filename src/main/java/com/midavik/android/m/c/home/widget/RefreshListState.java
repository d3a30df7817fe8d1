/*
 * Declares four list states, IDLE, LOADING, NOMORE and ERROR, with no behavior attached.
 */
package com.midavik.android.m.c.home.widget;

public enum RefreshListState {
    IDLE,
    LOADING,
    NOMORE,
    ERROR
}
