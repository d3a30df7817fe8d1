/*
 * Maps the proSkill table through ORMLite, and each row stores three id and name pairs, named l1,
 * l2 and l3.
 */
package com.midavik.android.common.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新版专业技能
 */
@DatabaseTable(tableName = "proSkill")
public class SkillBean {
    @DatabaseField
    public int l1id;
    @DatabaseField
    public String l1name;
    @DatabaseField
    public int l2id;
    @DatabaseField
    public String l2name;
    @DatabaseField
    public int l3id;
    @DatabaseField
    public String l3name;
}
