/*
 * Response model carrying the same two integer counts as GetResumePoint, chrCoinCount and
 * obtainCoin, under a differently named data class.
 */
package com.midavik.android.b.resumepoint.model;

import com.midavik.android.m.json.CommonJson;

public class ObtailCoinInfo  extends CommonJson {

    public ObtailCoinInfoData data;

    public static class ObtailCoinInfoData{
        public int chrCoinCount;
        public int obtainCoin;
    }

}
