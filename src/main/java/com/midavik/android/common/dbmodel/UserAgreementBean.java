/*
 * Maps rows of the ORMLite table userAgreement, each a name, its detail text and a sort value kept
 * as a string.
 */
package com.midavik.android.common.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户协议文档
 */
@DatabaseTable(tableName = "userAgreement")
public class UserAgreementBean{
	@DatabaseField
	public String name;//详情名称
	@DatabaseField
	public String detail;//详情详情
	@DatabaseField
	public String sort;//排序值
}
