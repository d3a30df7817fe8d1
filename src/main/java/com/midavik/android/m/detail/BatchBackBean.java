package com.midavik.android.m.detail;

import java.util.List;

/**
 * Plain data holder for a batch-apply response: status fields at the top, and a DataBean with
 * counts, a résumé summary and the list of successful jobs. It has no parsing code or defaults, so
 * unset objects stay null and unset numbers stay 0.
 */
public class BatchBackBean {

    public DataBean data;
    public String msg;
    public int rt;
    public int code;

    public static class DataBean {

        public String batchcode;
        public int failCount;
        public int hasAppJobCount;
        public MiniCvBean miniCv;
        public int remainAppJobCount;
        public boolean needSendMessage;
        public int successCount;
        /**
         * Null until assigned; it is not initialized to an empty list.
         */
        public List<SuccessJobsBean> successJobs;

        public static class MiniCvBean {

            public int attached;
            public int cvstate;
            public String photoPath;
            public int completed;
            public String resumeArea;
            public String resumeDegree;
            public String resumeExpectJob;
            public int resumeExpectSalary;
            public int resumeGender;
            public String resumeJob;
            public String resumeName;
            public String resumeWorkAge;
            public String resumeid;
            public String title;

        }

        public static class SuccessJobsBean {

            public String area;
            public BuserInfoBean buserInfo;
            public String degree;
            public String jobId;
            public String jobName;
            public String salary;
            public String tips;
            public String workYear;

            /**
             * Nested per job, so each success entry carries its own copy of these four fields.
             */
            public static class BuserInfoBean {

                public String bnickname;
                public String bphoto;
                public String bposition;
                /**
                 * buid is a long, unlike the string ids elsewhere in this bean.
                 */
                public long buid;

            }
        }
    }
}
