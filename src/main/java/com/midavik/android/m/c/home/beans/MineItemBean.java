/*
 * Models a profile page: a basic header with picture, name and actions, top menu entries with
 * counts, extra setting rows, and two SettingBean groups each split into top, middle and bottom
 * lists; toString nests the children's own strings.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;
import java.util.List;

public class MineItemBean implements Serializable {


    public BasicBean basic;
    public List<MenuTopBean> items;
    public List<SettingItemBean> others;
    public SettingBean setting;
    public SettingBean aboutUsSetting;

    /**
     * Only this class and MenuTopBean override toString, so basic, setting and aboutUsSetting
     * print in the default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "MineItemBean{" +
                "basic=" + basic +
                ", items=" + items +
                ", others=" + others +
                ", setting=" + setting +
                ", aboutUsSetting=" + aboutUsSetting +
                '}';
    }

    public static class BasicBean implements Serializable {
        public String rid;
        public String pic;
        public String headAction;
        public String name;
        public String action;
    }

    public static class MenuTopBean implements Serializable {
        public String title;
        /**
         * An int, so it reads 0 until something sets it.
         */
        public int count;
        public String action;
        public String type;


        @Override
        public String toString() {
            return "MenuTopBean{" +
                    "title='" + title + '\'' +
                    ", count=" + count +
                    ", action='" + action + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * One type serves both setting and aboutUsSetting; each of its three lists holds
     * SettingItemBean rows of action, title and icon.
     */
    public static class SettingBean implements Serializable {
        public List<SettingItemBean> top;
        public List<SettingItemBean> middle;
        public List<SettingItemBean> bottom;
    }

    public static class SettingItemBean implements Serializable {
        public String action;
        public String title;
        public String icon;
    }
}
