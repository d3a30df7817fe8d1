/*
 * Carries a result code and message along with a resume's id, name, telephone and a flag for
 * whether a phone number is present.
 */
package com.midavik.android.m.c.resume.vo;

public class CreateResumeVo {
    public int code;
    public String msg;
    public String resumeName;
    public String telephone;
    public String resumeId;
    public boolean hasPhoneNumber;

}
