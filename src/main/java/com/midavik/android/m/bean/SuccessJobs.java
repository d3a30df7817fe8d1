package com.midavik.android.m.bean;

public class SuccessJobs {

	public String jobId;//岗位ID
	public String tips;//Y N
	public String jobName;//岗位标题
	public String salary;//工资
	public String area;//区域
	public String workYear;// 工作年限
	public String degree;//学历
	/**
	 * Stays null until assigned; nothing in this class creates it.
	 */
	public UserInfo buserInfo;//招聘者信息

	public static class UserInfo{
		public String bphoto;//招聘者头像图片地址
		public String bnickname;//招聘者名称
		public String bposition;//招聘者职位
		public long buid;//招聘者id
	}
}
