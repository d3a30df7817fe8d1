/*
 * Maps the company_size table through ORMLite, and fastjson reads the JSON keys prefixed with l1
 * into the id, name, pinyin and jianpin fields.
 */
package com.midavik.android.common.dbmodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公司规模
 */
@DatabaseTable(tableName = "company_size")
public class ComSizeBean{
	/**
	 * The JSON key is l1Id, while the database column keeps the field name id.
	 */
	@JSONField(name="l1Id")
	@DatabaseField
	public int id;
	@JSONField(name="l1Name")
	@DatabaseField
	public String name;
	@DatabaseField
	@JSONField(name="l1Pinyin")
	public String pinyin;
	@DatabaseField
	@JSONField(name="l1Jianpin")
	public String jianpin;
}
