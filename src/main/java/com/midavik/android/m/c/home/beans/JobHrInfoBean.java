/*
 * Serializable holder of three strings, hrLevel, hrName and hrPhoto, with no logic.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;

public class JobHrInfoBean implements Serializable {

    private static final long serialVersionUID = 831725401827341686L;

    public String hrLevel;
    public String hrName;
    public String hrPhoto;


}
