package com.midavik.android.common.im.message;

import java.io.Serializable;

/**
 * B 端显示的列表  内容块
 */
public class IMReSendMessage4B implements Serializable {
	/**
	 * No serialVersionUID is declared. Adding, removing or retyping a field changes the default
	 * one, and copies serialized earlier then fail to deserialize.
	 */
	public String toid;//C 端的uid
	public String jobid;
	
	public String toAvatar;//c 端的头像
	public String toName;//C端名字
	
	public String comid;//公司ID 
	public String comName;//公司名字
	public String comJob;//公司行业
	public String source;//渠道
	
	public String cvid;//简历id
	public int resumeState;//简历状态
	public String resumeName;//简历名字
	public int resumeSex;//简历性别
	public String resumePhone;//简历手机
	public String resumeWorkAge;//简历工作经验
	public String resumeDegree;//简历学历
	public String resumeJob;//应聘岗位
	public String resumeExpectJob;//期望岗位
	public String resumeExpectSalary;//期望薪资
	public String resumeArea;//期望工作地
	public String resumePhoto;//简历照片
	
	public String jobName;//职位的名字
	public String jobSalary;//岗位薪资
	public String jobArea;//岗位地点
	public String jobWorkAge;//岗位经验要求
	public String jobDegree;//岗位的学历要求
	
	public String tip;
	
	/**
	 * Both flags start false. sendType and resumeState start at 0.
	 */
	public boolean isOk=false;//是否发送成功
	public boolean ifGroupChat=false;//是否是群聊模式
	
	public int sendType;//发送模式
}
