/*
 * Response model whose data part carries two integer counts, obtainCoin and chrCoinCount.
 */
package com.midavik.android.b.resumepoint.model;

import com.midavik.android.m.json.CommonJson;

public class GetResumePoint extends CommonJson {

    public DataEntity data;

    public static class DataEntity {

        public int obtainCoin;
        public int chrCoinCount;
    }

}
