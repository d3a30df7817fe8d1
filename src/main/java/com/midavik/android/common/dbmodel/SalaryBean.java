/*
 * Maps the ORMLite table salary, whose single column holds a salary string.
 */
package com.midavik.android.common.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "salary")
public class SalaryBean {
	@DatabaseField
	public String salary;

}
