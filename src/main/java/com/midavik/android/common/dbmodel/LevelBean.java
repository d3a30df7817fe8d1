/*
 * Maps rows of the ORMLite table level, each a name with an integer id.
 */
package com.midavik.android.common.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "level")
public class LevelBean {
    @DatabaseField
    public String name;
    @DatabaseField
    public int id;
}
