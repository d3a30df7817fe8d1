/*
 * Holds a title and a context string, the same shape as IntroduceSalaryHelperVo.
 */
package com.midavik.android.m.c.resume.vo;

public class WorkSalaryHelperVo {

    public String title;
    public String context;

}
