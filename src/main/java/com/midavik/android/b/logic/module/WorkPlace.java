/*
 * Serializable three-level work region with the same string id and name fields as PayPlace.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;

public class WorkPlace implements Serializable {

	/**
	 * l1地区id
	 */
	public String provId;
	/**
	 * l1地区名称
	 */
	public String provName;
	/**
	 * l2地区id
	 */
	public String cityId;
	/**
	 * l2地区名称
	 */
	public String cityName;
	/**
	 * l3地区id
	 */
	public String distId;
	/**
	 * l3地区名称
	 */
	public String distName;
}
