/*
 * Wraps one public text string in a Serializable holder with a getter.
 */
package com.midavik.android.m.c.search.bean;

import java.io.Serializable;

public class StringBean implements Serializable {

    public String text;

    public StringBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
