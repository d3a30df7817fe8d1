/*
 * Serializable job target holding an industry, a category id, an area id and a salary range, all
 * as strings.
 */
package com.midavik.android.m.c.resume.vo;

import java.io.Serializable;

public class TargetJobVo implements Serializable {

    /**
     * 行业
     */
    public String industry;

    /**
     * 期望从事的工作
     */
    public String targetCateID;

    /**
     * 期望工作地点
     */
    public String targetAreaID;

    /**
     * 期望工资低
     */
    public String salaryLow;

    /**
     * 期望工资高
     */
    public String salaryHigh;

    /**
     * Puts every field in single quotes because all of them are strings; a null field prints as
     * the text null.
     */
    @Override
    public String toString() {
        return "TargetJobVo{" +
                "industry='" + industry + '\'' +
                ", targetCateID='" + targetCateID + '\'' +
                ", targetAreaID='" + targetAreaID + '\'' +
                ", salaryLow='" + salaryLow + '\'' +
                ", salaryHigh='" + salaryHigh + '\'' +
                '}';
    }
}
