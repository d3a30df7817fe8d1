package com.midavik.android.m.c.im.vo;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 聊天对象（招聘方）的信息，/im/binfos 返回，缓存在表 user_info_db
 */
@Entity(tableName = "user_info_db")
public class IMUserInfo implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long imUserId;
    public String uid;
    public String name;
    public String pic;
    public String companyname;
    public String catename;
    public String salary;
    /**
     * Stored in the column updateTime, so queries must use that name, not the field name.
     */
    @ColumnInfo(name = "updateTime")
    public long lastUpdateTime;
}
