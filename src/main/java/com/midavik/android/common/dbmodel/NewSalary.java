/*
 * Maps the newsalary table through ORMLite, and fastjson reads JSON keys of the same names into an
 * id, a display name and integer minimum and maximum salaries.
 */
package com.midavik.android.common.dbmodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新版工资
 */
@DatabaseTable(tableName = "newsalary")
public class NewSalary {
    @JSONField(name = "id")
    @DatabaseField
    public int id;
    @JSONField(name = "minSalary")
    @DatabaseField
    public int minSalary;
    @JSONField(name = "maxSalary")
    @DatabaseField
    public int maxSalary;
    @JSONField(name = "name")
    @DatabaseField
    public String name;
}
