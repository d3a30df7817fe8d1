/*
 * Holds the two string ids, cuid and cvid, of one entry.
 */
package com.midavik.android.b.logic.module;

/**
 * 自动发送简历或者获取引荐失败的项目
 */
public class PostjobBatch {
    public String cuid;
    public String cvid;
}
