/*
 * Holds the "miniCv" object of a delivery response; DeliverSuccessJson fills it through
 * JSON.parseObject, which matches JSON keys to these public field names.
 */
package com.midavik.android.m.json;

public class DeliverSuccessJson_cv {

    public int attached;
    public int completed;
    public int cvstate;
    public String photoPath;
    public String resumeArea;
    public String resumeDegree;
    public String resumeExpectJob;
    public int resumeExpectSalary;
    public int resumeGender;
    public String resumeJob;
    public String resumeName;
    public String resumeWorkAge;
    public String resumeid;
    public String title;
}
