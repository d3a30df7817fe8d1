/*
 * Carries a datatype and hint text for a list entry, and always reports the fixed tag
 * "instruction" whatever datatype holds.
 */
package com.midavik.android.m.c.home.beans;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobInstructionBean implements Serializable, IJobBaseBean {

    private static final long serialVersionUID = 2014446501164284545L;

    /**
     * The annotations pin the JSON keys, so renaming these fields keeps parsing intact.
     */
    @SerializedName("datatype")
    public String datatype;

    @SerializedName("hintText")
    public String hintText;

    @Override
    public String getType() {
        return "instruction";
    }

}
