/*
 * Maps rows of the ORMLite table aboutUS, each holding a name, its detail text and an integer sort
 * value.
 */
package com.midavik.android.common.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 关于我们文档
 */
@DatabaseTable(tableName = "aboutUS")
public class AboutUsBean{

	@DatabaseField
	private String name;//详情名称
	@DatabaseField
	private String detail;//详情详情
	@DatabaseField
	private int sort;//排序值
}
