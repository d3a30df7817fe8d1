/*
 * Top level of a profile page: a list of entry items plus a settings block, with toString joining
 * both through their own overrides.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;
import java.util.List;

public class MineMainBean implements Serializable {
    public List<MineMainItemBean> minedata;
    public MineMainSettingBean setting;

    @Override
    public String toString() {
        return "MineMainBean{" +
                "minedata=" + minedata +
                ", setting=" + setting +
                '}';
    }
}
