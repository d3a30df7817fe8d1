/*
 * One job card in the list, carrying display fields, tags, an HR info bean and tracking strings.
 * As an IJobBaseBean it reports its type through getType, which returns the fixed TYPE_RECALL
 * value for every instance.
 */
package com.midavik.android.m.c.home.simple.vo;

import com.midavik.android.m.c.home.beans.JobHrInfoBean;
import com.midavik.android.m.c.home.beans.JobTagBean;
import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.annotations.JsonAdapter;
import com.dortefen.hrg.utils.json.StringAdapter;

import java.io.Serializable;
import java.util.List;

public class SimpleHomeJobVo implements Serializable, IJobBaseBean {

    public String infoID;//职位编号 埋点用
    public String action; //点击职位卡片跳转到详情页直接从这里读取
    /**
     * Gson reads this field through StringAdapter instead of its default String handling.
     */
    @JsonAdapter(StringAdapter.class)
    public String traceLogExt; //埋点字段

    public String title; //职位标题
    public String salary;//薪资
    public String location;//地点
    public String companyName;
    public JobHrInfoBean hrInfo;
    public List<JobTagBean> attractTag; //小薪福利
    public List<JobTagBean> requireTag;//职位要求  => 职位宣传卡从职位详情迁移而来  区别与 acceptFreshGraduate

    public String acceptFreshGraduate; //应届生：是否需要实习经历；（样式与审核流标签一致）

    public String tjfrom;

    /**
     * The fixed value means every card reports the same type, whatever its content.
     */
    @Override
    public String getType() {
        return SimpleHomeAllPartsVo.ListConstant.TYPE_RECALL;
    }
}
