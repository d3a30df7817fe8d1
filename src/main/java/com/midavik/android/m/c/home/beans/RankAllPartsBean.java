/*
 * Holds ranking sections in rankList plus a string-to-string traceLog map.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RankAllPartsBean implements Serializable {
    public Map<String, String> traceLog;

    public List<RankPartItem> rankList;

}
