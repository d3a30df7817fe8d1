/*
 * Holds two picker positions and, when built with the four-argument constructor, two custom salary
 * strings. The two-argument constructor leaves oneData and tweData null, so readers must handle
 * null.
 */
package com.midavik.android.m.c.resume.config;

//期望工资
public class SalaryPickerBuilder {
    public int indexTime1;//最小工资(自定义工时候用)
    public int indexTime2;//最大工资(自定义工时候用)
    public String oneData;//自定义工资时候用的
    public String tweData;//自定义工资时候用的

    public SalaryPickerBuilder(int indexTime1, int indexTime2) {
        this.indexTime1 = indexTime1;
        this.indexTime2 = indexTime2;
    }

    public SalaryPickerBuilder(int indexTime1, int indexTime2, String oneData,String tweData) {
        this.indexTime1 = indexTime1;
        this.indexTime2 = indexTime2;
        this.oneData = oneData;
        this.tweData = tweData;
    }
}
