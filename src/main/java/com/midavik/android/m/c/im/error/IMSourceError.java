/*
 * Signals an invalid IM source as an IllegalArgumentException whose message holds the source value
 * or "null".
 */
package com.midavik.android.m.c.im.error;

/**
 * 用以表示imSource 传递错误
 */
public class IMSourceError extends IllegalArgumentException {

	public IMSourceError(int source) {
		super("source=" + source);
	}

	public IMSourceError() {
		super("null");
	}
}
