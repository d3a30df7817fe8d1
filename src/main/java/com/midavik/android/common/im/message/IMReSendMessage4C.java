package com.midavik.android.common.im.message;

import java.io.Serializable;

/**
 * c端显示列表的内容块
 */
public class IMReSendMessage4C implements Serializable {
	/**
	 * With no declared serialVersionUID, any field change alters the default one, so earlier
	 * serialized instances fail to deserialize.
	 */
	public String uName;//B端  的用户名
	public String buid;//B 端  的uid
	public String bnickname;//B 端  的nickname
	public String bphoto;//B 端头像
	public String source;//渠道
	public String tips;//临时存储用

	public String jobid;//发送简历时的职位id
	public String jobName;//职位的名字
	public String jobSalary;//岗位薪资


	public String resumeid;
	public String resumeName;//简历名字
	public int resumeGender;//简历性别
	public String resumeJob;//应聘岗位
	public String resumeExpectJob;//期望岗位
	public String resumeExpectSalary;//期望薪资
	public String resumeArea;//期望工作地
	public String workplaceList;//意向工作地
	public String experience;//简历  工作经验
	public String degree;//简历学历
	/**
	 * degree and resumeDegree are separate fields, as are experience and resumeWorkAge. Setting
	 * one does not fill the other.
	 */
	public String resumeDegree;//简历学历
	public String resumeWorkAge;//简历工作经验

	public String photoPath;//头像本地缓存文件路径

	public boolean ifFromDelivery=false;//是否是投递简历进入
	public boolean ifGroupChat=false;//是否是群聊模式
	
}
