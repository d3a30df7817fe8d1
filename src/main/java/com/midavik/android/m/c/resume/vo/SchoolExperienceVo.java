/*
 * Holds one education entry of a resume in public serializable fields: the school, the entry and
 * graduation dates as long values, the major, and an int degree level and type.
 */
package com.midavik.android.m.c.resume.vo;

import java.io.Serializable;

public class SchoolExperienceVo implements Serializable {

    /**
     * 学校名称
     */
    public String schoolName;

    /**
     * 入学时间
     */
    public long startDate;

    /**
     * 毕业时间
     */
    public long endDate;

    /**
     * 专业名称
     */
    public String professional;

    /**
     * 学历等级
     */
    public int degree;

    /**
     * 学历类型
     */
    public int degreeType;

    /**
     * Prints the fields as name=value pairs inside SchoolExperienceVo{...}, putting the string
     * fields in single quotes and leaving the numbers bare.
     */
    @Override
    public String toString() {
        return "SchoolExperienceVo{" +
                "schoolName='" + schoolName + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", professional='" + professional + '\'' +
                ", degree=" + degree +
                ", degreeType=" + degreeType +
                '}';
    }
}
