/*
 * Maps rows of the ORMLite table filter, each an integer id plus name, pinyin and jianpin strings.
 */
package com.midavik.android.common.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filter")
public class FilterBean {
	@DatabaseField
	public int id;
	@DatabaseField
	public String name;
	@DatabaseField
	public String pinyin;
	@DatabaseField
	public String jianpin;
}
