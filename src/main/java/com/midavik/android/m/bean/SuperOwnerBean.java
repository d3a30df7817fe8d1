/*
 * Holds one package entry with id, md5, time window, zip path and a replace flag; equals compares
 * ids only, treating two null ids as equal.
 */
package com.midavik.android.m.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SuperOwnerBean implements Serializable {
    public String id;
    public String md5;
    public long startTime;
    public long endTime;
    public String zipPath;
    public int needReplace;

    @Override
    public boolean equals(Object o) {
        SuperOwnerBean entity = (SuperOwnerBean) o;
        return TextUtils.equals(entity.id, this.id);
    }
}
