/*
 * Serializable entry with id, name, cJianpin and cPinyin set by the constructor. It also has an
 * isCShow flag and a child list of ChooseJWorkBean entries, which starts null.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseCWorkBean implements Serializable {
    public int cId;
    public String cJianpin;
    public String cName;
    public String cPinyin;
    public boolean isCShow;
    public List<ChooseJWorkBean> chooseJWorkBeanList;

    public ChooseCWorkBean(int cId, String cJianpin, String cName, String cPinyin) {
        this.cId = cId;
        this.cJianpin = cJianpin;
        this.cName = cName;
        this.cPinyin = cPinyin;
    }
}
