/*
 * Wraps one search keyword string and compares keywords by the text getKeyWord returns.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

/**
 * 关键词实体
 * 
 */
public class Keyword implements Serializable {
	
	private String key;
	
	public Keyword(String key) {
		this.key = key;
	}
	
	public Keyword(){}

	public String getKeyWord() {
		return this.key;
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		try {
			Keyword k = (Keyword) o;
			// A non-Keyword argument, a null argument or null text all land in the catch and give
			// false.
			equal = k.getKeyWord().equals(getKeyWord());
		} catch (Exception ignore) {}
		return equal;
	};
}
