/*
 * Serializable leaf entry with id, name, jJianpin and jPinyin set by the constructor; isCShow
 * starts false. ChooseCWorkBean keeps lists of these.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

public class ChooseJWorkBean implements Serializable {
    public int jId;
    public String jJianpin;
    public String jName;
    public String jPinyin;

    public boolean isCShow;

    public ChooseJWorkBean(int jId, String jJianpin, String jName, String jPinyin) {
        this.jId = jId;
        this.jJianpin = jJianpin;
        this.jName = jName;
        this.jPinyin = jPinyin;
    }
}
