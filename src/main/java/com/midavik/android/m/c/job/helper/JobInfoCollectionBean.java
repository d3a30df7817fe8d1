/*
 * One exposure record. Gson serializes it by field name into the upload JSON, so renaming a field
 * changes its key in the upload.
 */
package com.midavik.android.m.c.job.helper;

/**
 * 一条职位曝光记录
 */
public class JobInfoCollectionBean {
    public String infoId;
    public String pagetype;
    public String pid;
    public String tabIndex;
    public String finalCp;
    public String tjfrom;
    public String traceLogExt;
    public int position;
    // 曝光时长（毫秒）
    public long time;
}
