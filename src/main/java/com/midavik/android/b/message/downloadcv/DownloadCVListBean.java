/*
 * Response model: data holds one page of downloaded CV rows plus whether another page follows.
 */
package com.midavik.android.b.message.downloadcv;

import com.midavik.android.common.http.CommonNet;

import java.util.List;

/**
 * 已下载简历列表 (qy/getDownloadCVList)
 */
public class DownloadCVListBean extends CommonNet {

    public DataBean data;

    public static class DataBean {

        public boolean hasNext;   //是否有下一页
        public List<CvListBean> cvList;

        /**
         * One downloaded CV. status, gender and hasReport are integer codes of which only the
         * value 2 is named here, and unid is the job id, not the CV id.
         */
        public static class CvListBean {
            public String cvid;
            public long unid;              //职位id
            public String name;
            public int gender;             //2 女
            public String photoPath;
            public String submitTime;      //下载时间
            public String jobOrMajor;
            public String comOrSchool;
            public int hasReport;          //2 有举报
            public String liveAdrr;
            public String workexperience;
            public String degreeName;
            public String mobile;
            public int status;             //2 待处理
        }
    }
}
