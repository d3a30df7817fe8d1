/*
 * Configures the year and month picker in DataTimePickerDialog. Inclusive year and month bounds
 * generate the wheel lists, and indexTime1 and indexTime2 are positions in those lists rather than
 * year or month values. For example, startMonthTime 1 with indexTime2 4 selects the fifth entry,
 * 5月.
 */
package com.midavik.android.m.c.resume.config;

//基本信息时间选择器
public class TimePickerBuilder {

    /**
     * Defaults to empty, so the dialog keeps its layout title unless one is given.
     */
    public String title = "";
    public int startMonthTime; //起始月份
    public int endMonthTime; //结束月份
    public int startYearTime; //时间起始值
    public int endYearTime; //结束年份

    public int indexTime1;//当前手机选择的年值
    public int indexTime2;//当前手机选择的月值
    public int birthYear;//被选年

    public TimePickerBuilder(String title,int startYearTime, int endYearTime, int startMonthTime,
                             int endMonthTime, int indexTime1, int indexTime2) {
        this.startYearTime = startYearTime;
        this.endYearTime = endYearTime;
        this.startMonthTime = startMonthTime;
        this.endMonthTime = endMonthTime;
        this.indexTime1 = indexTime1;
        this.indexTime2 = indexTime2;
        this.title = title;
    }

    public TimePickerBuilder(String title, int startYearTime, int endYearTime, int startMonthTime,
                             int endMonthTime, int indexTime1, int indexTime2,int indexBirth) {
        this.startYearTime = startYearTime;
        this.endYearTime = endYearTime;
        this.startMonthTime = startMonthTime;
        this.endMonthTime = endMonthTime;
        this.indexTime1 = indexTime1;
        this.indexTime2 = indexTime2;
        this.title = title;
        this.birthYear = indexBirth;
    }

}
