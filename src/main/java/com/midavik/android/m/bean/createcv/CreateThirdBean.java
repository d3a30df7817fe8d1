/*
 * Response type for the third step. It adds a data part holding cvid and expid to whatever
 * CommonNet carries. data stays null until it is set. Its fields are public and also reachable
 * through the getters and setters below.
 */
package com.midavik.android.m.bean.createcv;

import com.midavik.android.common.http.CommonNet;

/**
 * 创建简历的第三步的类
 */
public class CreateThirdBean extends CommonNet {


    /**
     * Plain holder for the ids returned by this step, kept as strings exactly as received, with no
     * parsing or checks.
     */
    public static class DataBean {
        public String cvid;
        public String expid;

        public String getCvid() {
            return cvid;
        }

        public void setCvid(String cvid) {
            this.cvid = cvid;
        }

        public String getExpid() {
            return expid;
        }

        public void setExpid(String expid) {
            this.expid = expid;
        }
    }

    public static final long serialVersionUID = 1800588188728207881L;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
