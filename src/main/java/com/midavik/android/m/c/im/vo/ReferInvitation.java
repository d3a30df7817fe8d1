/*
 * Room stores each instance as one row of refer_invitation, with uid and trendTs columns.
 */
package com.midavik.android.m.c.im.vo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 职位邀约记录，表 refer_invitation
 */
@Entity(tableName = "refer_invitation")
public class ReferInvitation {
    /**
     * An id left at 0 is assigned by Room on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String uid;
    public long trendTs;
}
