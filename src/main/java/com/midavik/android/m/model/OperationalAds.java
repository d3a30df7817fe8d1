/*
 * Serializable ad entry holding a flag, an image URL and a target URL.
 */
package com.midavik.android.m.model;

import java.io.Serializable;

public class OperationalAds implements Serializable{

	public String flag;
	public String imgurl;
	public String adurl;
}
