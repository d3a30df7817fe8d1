/*
 * One clickable entry with an icon, title, action and type.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;

public class MineMainItemBean implements Serializable {
    public String icon;
    public String title;
    public String action;

    public String type;

    /**
     * Leaves type out, so two items that differ only in type print the same.
     */
    @Override
    public String toString() {
        return "MineMainItemBean{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
