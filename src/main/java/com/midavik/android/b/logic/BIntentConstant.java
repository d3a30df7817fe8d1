/*
 * Holds the String keys used to put extras into Intents and read them back, so the sending and
 * receiving screens share one spelling.
 */
package com.midavik.android.b.logic;

/**
 * Intent 传递的Key 统一
 */
public class BIntentConstant {
    public static final String COMPANYINFO_SIMPLE_PAGE = "COMPANYINFO_SIMPLE_PAGE";//公司信息简洁模式 true 简洁模式

    public static final String COMPANYINFO_OBJECT = "COMPANYINFO_OBJECT";//公司基础信息实体

    public static final String COMPANYINFO_STEP_INT = "COMPANYINFO_STEP_INT";//公司第几步未完成

    public static final String JOBDETAIL_JOBID = "JOBDETAIL_JOBID";//职位详情 职位id

    public static final String JOBDETAIL_STATE = "JOBDETAIL_STATE";//职位详情 职位状态

    public static final String JOBDETAIL_JOBEDIT = "JOBDETAIL_JOBEDIT";//职位详情 编辑模式

    public static final String JOBDETAIL_AUDTI = "JOBDETAIL_AUDIT";//职位审核信息

    public static final String POSTJOBSUCCESS_JOBID = "POSTJOBSUCCESS_JOBID";
    public static final String POSTJOBSUCCESS_JOBSOURCE = "POSTJOBSUCCESS_JOBSOURCE";

    public static final String POST_JOB_SUCCESS_JSON = "POST_JOB_SUCCESS_JSON";
    public static final String COMMUNICATE_SOURCE = "COMMUNICATE_SOURCE";
    public static final String RECOMMEND_JOB = "RECOMMEND_JOB";
    public static final String KEY_WORK = "KEY_WORK";
    //是否销毁职位发布页面
    public static final String BACK_POST_JOB_FOR_FINISH = "BACK_POST_JOB_FOR_FINISH";
}
