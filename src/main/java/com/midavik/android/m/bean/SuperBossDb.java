/*
 * Holds one package record (id, time window, md5, url, zip paths and config text) and compares
 * records by id alone.
 */
package com.midavik.android.m.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

public class SuperBossDb implements Serializable {
    public String id;
    public long endTime;
    public long startTime;
    public String md5;
    public String url;
    public String zipPath;
    public String zipLocal;
    public String zipConfig;
    public JSONObject configObj;

    /**
     * Parses zipConfig once and caches the result. If parsing throws, the error is printed, null
     * is returned and the next call tries again.
     */
    public JSONObject getConfig() {
        try {
            if (configObj == null) {
                configObj = NBSJSONObjectInstrumentation.init(zipConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configObj;
    }

    @Override
    public boolean equals(Object o) {
        SuperBossDb db = (SuperBossDb) o;
        return TextUtils.equals(db.id, this.id);
    }
}
