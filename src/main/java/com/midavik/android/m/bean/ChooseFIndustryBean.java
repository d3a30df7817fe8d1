/*
 * Serializable parent entry with id, name, fJianpin and fPinyin set by the constructor. Its int
 * isFShow flag starts at 0, and its child list of ChooseCIndustryBean entries starts null.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseFIndustryBean implements Serializable {
    public int fId;
    public String fJianpin;
    public String fName;
    public String fPinyin;
    public int isFShow;
    public List<ChooseCIndustryBean> chooseCIndustrys;

    public ChooseFIndustryBean(int fId, String fJianpin, String fName, String fPinyin) {
        this.fId = fId;
        this.fJianpin = fJianpin;
        this.fName = fName;
        this.fPinyin = fPinyin;
    }
}
