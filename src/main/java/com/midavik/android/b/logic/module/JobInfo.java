package com.midavik.android.b.logic.module;

import java.io.Serializable;
import java.util.List;

/**
 * 职位信息
 */
public class JobInfo implements Serializable {

    /**
     * 职位id
     */
    public String jobId;

    /**
     * 职位名称
     */
    public String jobName;

    /**
     * 部门名称
     */
    public String depmName;

    /**
     * 工作性质(1：全职 2：实习)
     */
    public int workType;

    /**
     * 联系人
     */
    public String contact;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 固定电话
     */
    public String phone;

    /**
     * 邮箱
     */
    public List<String> appEmail;

    /**
     * 最低薪资
     */
    public int minSalary;

    /**
     * 最高薪资
     */
    public int maxSalary;

    /**
     * 待遇
     */
    public List<Welfares> welfares;

    /**
     * 是否在简历搜索里推荐到牛人回复
     */
    public int isRecCv;

    /**
     * 是否可以面议
     */
    public int isNegotiate;

    /**
     * 工作经验id
     */
    public int expId;

    /**
     * 学历要求id
     */
    public int degId;

    /**
     * 开放其他渠道(1:邮箱可接收简历,2:手机接收简历)
     */
    public String jobTypes;

    /**
     * 职位类别id串
     */
    public String jobTypeIds;

    /**
     * 开放邮箱 1：已开启 2 未开启
     */
    public int openEmailFlag;

    /**
     * 开放电话 1：已开启 2 未开启
     */
    public int openPhoneFlag;

    /**
     * 开放手机短信 1：已开启 2 未开启
     */
    public int openMobileFlag;

    /**
     * 工作地址
     */
    public WorkPlace workPlace;

    /**
     * 发薪地 1:属于 2.不属于
     */
    public List<PayPlace> payPlace;

    /**
     * 职位描述
     */
    public String jobDesc;

    /**
     * 其他渠道是否需要填写手机号
     */
    public boolean needMobile;

    /**
     * 企业门牌号
     */
    public String addr;


}
