package com.midavik.android.b.logic.module;

import java.io.Serializable;

/**
 * 二级地点 (城市), PayPlaces 的子地点
 */
public class L2 implements Serializable {

	/**
	 * 地点id
	 */
	public String id;

	/**
	 * 地点名字
	 */
	public String name;
}
