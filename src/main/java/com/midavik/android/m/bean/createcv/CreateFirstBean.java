/*
 * Response of the first resume-creation step. It holds the new resume's cvid and the education
 * entry returned with it: id, college, degree id, end time and major.
 */
package com.midavik.android.m.bean.createcv;

import com.midavik.android.common.http.CommonNet;

/**
 * 创建简历的第一步的类
 */
public class CreateFirstBean extends CommonNet {

    /**
     * 第一步返回的教育经历
     */
    public static class EducationBean {
        public String id;
        public String college;
        public int degreeId;
        public long end;
        public String major;
    }

    public static class DataBean {
        public String cvid;
        public EducationBean education;
    }

    public DataBean data;
}
