/*
 * Serializable tag with an id, name, kind and optional icon, where IconBean pairs an image URL
 * with a scale factor.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;

public class JobTagBean implements Serializable {

    public IconBean icon;
    public String tagType;
    public String tagId;
    public String tagName;

    private static final long serialVersionUID = 2648890882933651626L;

    public static class IconBean implements Serializable{

        /**
         * Stored as a double with no range check in this class.
         */
        public double scale;
        public String url;

        private static final long serialVersionUID = -7247101810027534371L;
    }
}
