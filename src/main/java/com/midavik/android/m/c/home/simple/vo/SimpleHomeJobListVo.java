/*
 * One page of job cards, with a last-page marker and a TraceLog.
 */
package com.midavik.android.m.c.home.simple.vo;

import com.midavik.android.m.c.home.beans.TraceLog;

import java.io.Serializable;
import java.util.List;

public class SimpleHomeJobListVo implements Serializable {

    public String slot; //模块滞留计数  监听滞留时间 这个不用配了
    /**
     * Kept as a String, so callers compare text rather than test a boolean.
     */
    public String lastPage; //是否是最后一页
    public List<SimpleHomeJobVo> jobCard;
    public TraceLog traceLog;

}
