package com.midavik.android.m.detail;

/***
 * 简历投递后需要携带的回到面试通部分的信息bean
 */

public class JobToIMBean {

    //职位Id
    public String jobid;

    //职位名
    public String jobName;

    //公司id
    public String comid;

    // b端id
    public String buserid;

    //B端昵称 换成 招聘者姓名
    public String bNickName;

    //B端头像
    public String bPhoto="";


    //工作城市
    public String workCitys;

    // 工作经验
    public String experience;

    //学历
    public String degree;

    //薪资
    public String jobSalary;

}
