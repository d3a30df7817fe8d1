/*
 * Plain holder for a title string and a context string.
 */
package com.midavik.android.m.c.resume.vo;

public class IntroduceSalaryHelperVo {

    public String title;
    public String context;

}
