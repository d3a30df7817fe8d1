/*
 * Response model whose data part holds a hasNext flag and a list of detail entries, each with a
 * reason, id, integer count and time string.
 */
package com.midavik.android.b.resumepoint.model;

import com.midavik.android.m.json.CommonJson;

import java.util.List;

/**
 * 简历币明细
 */
public class GetResumeCoinDetail extends CommonJson {

    public DataEntity data;

    public static class DataEntity {

        public boolean hasNext;
        public List<DetailEntity> detail;

        public static class DetailEntity {

            public String reason;
            public String id;
            public int count;
            public String time;
        }
    }
}
