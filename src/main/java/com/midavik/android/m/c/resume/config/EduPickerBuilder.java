/*
 * Carries two public picker positions, set by the constructor and freely changeable afterwards.
 */
package com.midavik.android.m.c.resume.config;

//教育经历选择器
public class EduPickerBuilder {
    public int indexData1;//当前手机选择的学位
    public int indexData2;//当前手机选择的专业

    public EduPickerBuilder(int indexData1, int indexData2) {
        this.indexData1 = indexData1;
        this.indexData2 = indexData2;
    }
}
