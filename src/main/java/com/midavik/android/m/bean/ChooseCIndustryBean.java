/*
 * Serializable list entry with an id, a name and cJianpin and cPinyin strings, all set by the
 * constructor; the isCShow flag starts false.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

public class ChooseCIndustryBean implements Serializable {
    public int cId;
    public String cJianpin;
    public String cName;
    public String cPinyin;
    public boolean isCShow;

    public ChooseCIndustryBean(int cId, String cJianpin, String cName, String cPinyin) {
        this.cId = cId;
        this.cJianpin = cJianpin;
        this.cName = cName;
        this.cPinyin = cPinyin;
    }
}
