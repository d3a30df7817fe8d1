/*
 * Plain data holder for a reply whose data is a list of resume entries, each with an id, a title
 * and status fields.
 */
package com.midavik.android.m.detail;

import java.util.List;

public class DeliveryOldResumeBean {

    public int code;
    public String msg;
    public int rt;
    public List<DataBean> data;

    public static class DataBean {

        public int completed;
        public String resumeid;
        public String title;
        public int cvstate ;
        public int attached;
        public String isdefault;
    }
}
