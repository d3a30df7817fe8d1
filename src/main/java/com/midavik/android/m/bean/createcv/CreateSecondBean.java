/*
 * Response type for the second step. It adds a data part holding cvid and eduid to whatever
 * CommonNet carries. data stays null until it is set. Its fields are public and also reachable
 * through the getters and setters below.
 */
package com.midavik.android.m.bean.createcv;

import com.midavik.android.common.http.CommonNet;

/**
 * 创建简历的第二步的类
 */
public class CreateSecondBean extends CommonNet {

    /**
     * Plain holder for the ids returned by this step, kept as strings exactly as received, with no
     * parsing or checks.
     */
    public static class DataBean {
        public String cvid;
        public String eduid;

        public String getCvid() {
            return cvid;
        }

        public void setCvid(String cvid) {
            this.cvid = cvid;
        }

        public String getEduid() {
            return eduid;
        }

        public void setEduid(String eduid) {
            this.eduid = eduid;
        }
    }

    private static final long serialVersionUID = 2687035207636733166L;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
