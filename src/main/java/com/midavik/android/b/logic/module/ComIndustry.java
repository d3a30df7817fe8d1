/*
 * Serializable industry choice: a top-level int id and name, plus a lower-level id and name.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;

public class ComIndustry implements Serializable {

	/**
	 * 一级行业id
	 */
	public int bigId;
	
	/**
	 * 一级行业名称
	 */
	public String bigName;
	
	/**
	 * 二级(或三级)行业id
	 */
	public int induId;
	
	/**
	 * 二级(或三级)行业名称
	 */
	public String induName;
	
}
