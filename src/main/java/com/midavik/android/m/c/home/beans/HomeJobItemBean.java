/*
 * One job card in the home list, carrying tags, HR info, company, location, salary, title and
 * tracking text. It is registered for the recommend, recall and sup datatypes.
 */
package com.midavik.android.m.c.home.beans;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.annotations.JsonAdapter;
import com.dortefen.hrg.utils.json.StringAdapter;

import java.io.Serializable;
import java.util.List;

public class HomeJobItemBean implements Serializable, IJobBaseBean {

    private static final long serialVersionUID = -206347692796807784L;

    public List<JobTagBean> attractTag;
    public List<JobTagBean> requireTag;
    public JobHrInfoBean hrInfo;

    public String acceptFreshGraduate;
    public String action;

    public String companyName;
    public String infoID;
    public String location;

    public String salary;
    public String title;
    public String tjfrom;

    // 此字段不需要解析
    @JsonAdapter(StringAdapter.class)
    public String traceLogExt;

    /**
     * Returns recall for every instance, even one parsed from a recommend or sup element, so
     * getType does not echo the element's datatype.
     */
    @Override
    public String getType() {
        return HomeAllPartsBean.ListConstant.TYPE_RECALL;
    }

}
