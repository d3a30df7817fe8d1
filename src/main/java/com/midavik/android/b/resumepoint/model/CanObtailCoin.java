/*
 * Response model whose data part carries a single boolean, obtainFlag, alongside the CommonJson
 * fields.
 */
package com.midavik.android.b.resumepoint.model;

import com.midavik.android.m.json.CommonJson;

public class CanObtailCoin extends CommonJson {

    public CanObtailCoinData data;

    public static class CanObtailCoinData {
        public boolean obtainFlag;
    }
}
