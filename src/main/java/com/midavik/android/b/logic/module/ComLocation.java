/*
 * Serializable three-level location of province, city and district, each as an int id with its
 * name; Company holds one.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;

public class ComLocation implements Serializable {

	/**
	 * 省份id
	 */
	public int provId;
	
	/**
	 * 省份名称
	 */
	public String provName;
	
	/**
	 * 城市id
	 */
	public int cityId;
	
	/**
	 * 城市名称
	 */
	public String cityName;
	
	/**
	 * 县区id
	 */
	public int distId;
	
	/**
	 * 县区名称
	 */
	public String distName;
}
