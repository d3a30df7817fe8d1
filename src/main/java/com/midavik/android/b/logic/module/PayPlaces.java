/*
 * Serializable pay location with a string id, a name and a list of L2 entries.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;
import java.util.List;

public class PayPlaces implements Serializable {

	/**
	 * 地点id
	 */
	public String id;
	
	/**
	 * 地点名字
	 */
	public String name;
	
	/**
	 * 子地点信息
	 */
	public List<L2> l2;
}
