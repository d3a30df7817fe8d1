/*
 * One ranking section with a name, background value and content entries; each entry carries an
 * icon, category name and id, an action and its own traceLog map.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RankPartItem implements Serializable {
    public String name;
    public String backGround;

    public List<RankPartItemBean> content;


    public static class RankPartItemBean implements Serializable {
        public String icon;
        public String cateName;
        public String action;
        public String cateId;
        public Map<String, String> traceLog;

    }
}
