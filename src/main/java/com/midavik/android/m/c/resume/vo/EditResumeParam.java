/*
 * Request fields for a resume id and a job-state id, both starting as empty strings rather than
 * null.
 */
package com.midavik.android.m.c.resume.vo;

public class EditResumeParam {

    public String resumeId = "";
    public String jobStateId = "";
}
