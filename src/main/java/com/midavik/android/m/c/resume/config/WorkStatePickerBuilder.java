/*
 * Pairs a picker position with an integer identity code, both set by the constructor.
 */
package com.midavik.android.m.c.resume.config;

public class WorkStatePickerBuilder {
    public int indexTime1;
    public int identity; //当前职业标示

    public WorkStatePickerBuilder(int indexTime1, int identity) {
        this.indexTime1 = indexTime1;
        this.identity = identity;
    }
}
