/*
 * Gson fills these fields by reflection and there are no setters, so the values come only from
 * parsing. A missing number stays 0 and a missing string stays null.
 */
package com.midavik.android.m.common.skin.vo;

import com.google.gson.annotations.Expose;

/**
 * 换肤接口返回：皮肤包地址、md5 和生效时间（秒）
 */
public class SkinRequestVo {
    @Expose
    private String sourceUrl;
    @Expose
    private String md5;
    @Expose
    private long startTime;
    @Expose
    private long endTime;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
