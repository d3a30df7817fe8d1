package com.midavik.android.m.tagview;

/**
 * One tag of a tag group: its text.
 */
public class Tag {
    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
