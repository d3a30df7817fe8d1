/*
 * Serializable profile holder whose string fields start as empty strings, except name, cvCount and
 * gender, which start null.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class CUserInfo implements Serializable {

    public String photo = "";
    public String name;
    public String email = "";
    public String hasCompleteCv = "";
    public String comCvId = "";
    public String fullCvId = "";
    public String hasFullCv = "";
    public String cvCount;
    public String gender;

    public boolean autoTalkFlag;

}
