/*
 * Pairs a formatted picker date string with two int indexes and two string segments, and prints
 * all five fields through toString.
 */
package com.midavik.android.m.c.resume.vo;

/**
 * 用于解析日期选择框的格式化日期字符串
 */
public class DataPickerVo {

    /**
     * 格式化后的日期字符串
     */
    public String strData;

    /**
     * 第一个 2015-----之类日期
     */
    public int indexTime1;

    /**
     * 第二个 4 之类日期
     */
    public int indexTime2;

    /**
     * 024 格式的第一位 如果有000这样的 会取值000
     */
    public String oneData;
    /**
     * 024 格式的中间位 如果有000这样的 会取值000
     */
    public String tweData;

    /**
     * Quotes the three string fields in single quotes and prints the two indexes bare; null
     * strings appear as the text null.
     */
    @Override
    public String toString() {
        return "DataPickerVo{" +
                "strData='" + strData + '\'' +
                ", indexTime1=" + indexTime1 +
                ", indexTime2=" + indexTime2 +
                ", oneData='" + oneData + '\'' +
                ", tweData='" + tweData + '\'' +
                '}';
    }
}
