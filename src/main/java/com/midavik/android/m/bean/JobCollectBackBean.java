/*
 * Plain public-field holder with no parsing code of its own. It carries rt and a DataBean, which
 * nests a MiniCvBean of resume summary fields.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class JobCollectBackBean extends CommonJson implements Serializable {

    public int rt;
    public DataBean data;

    /**
     * Both nested classes are static, so they can be created without an outer instance.
     */
    public static class DataBean {

        public String favId;
        public String tip;
        public boolean needSendMessage;
        public MiniCvBean miniCv;

        public static class MiniCvBean {

            public String resumeName;
            public int resumeGender;
            public String resumeWorkAge;
            public String resumeid;
            public String resumeExpectJob;
            public int resumeExpectSalary;
            public String resumeDegree;
            public String resumeArea;
            public int completed;
            public String resumeJob;
            public String photoPath;
            public int attached;
            public String title;
            public int cvstate;
        }
    }
}
