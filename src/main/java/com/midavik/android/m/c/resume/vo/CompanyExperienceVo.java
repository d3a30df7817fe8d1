/*
 * Holds one work-experience entry of a resume in public serializable fields: the company, start
 * and end dates as long values, a position id and name, an int type flag, and the job content
 * text.
 */
package com.midavik.android.m.c.resume.vo;

import java.io.Serializable;

public class CompanyExperienceVo implements Serializable {

    /**
     * 公司名称
     */
    public String company;

    /**
     * 开始日期
     */
    public long startDate;

    /**
     * 结束日期
     */
    public long endDate;

    /**
     * 职位
     */
    public String categoryID;

    /**
     * 职位名称
     */
    public String positionName;

    /**
     * 实习|全职
     */
    public int cateType;

    /**
     * 工作内容
     */
    public String jobContent;

    /**
     * Builds a brace-wrapped, comma-separated text that puts string fields in single quotes and
     * leaves numbers bare; a null string prints as the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "company:'" + company + '\'' +
                ", startDate:" + startDate +
                ", endDate:" + endDate +
                ", categoryID:'" + categoryID + '\'' +
                ", positionName:'" + positionName + '\'' +
                ", cateType:" + cateType +
                ", jobContent:'" + jobContent + '\'' +
                '}';
    }
}
