/*
 * Callbacks a job-edit screen implements: loading, success and failure of fetching the job, commit
 * results including the commitJobEditZM case, SMS code results and a sensitive-word notice.
 */
package com.midavik.android.b.logic.jobedit;

import com.midavik.android.b.logic.module.container.JobEditContainer;
import com.midavik.android.m.json.PostJobSecondJson;

public interface JobEditView {

	// 请求JobEdit成功
	public void netJobEditSuccess(JobEditContainer jobEditContainer);
	
	//请求JobEdit失败
	public void netJobEditFailure();
	
	//请求JobEdit logding
	public void netJobEditLoading();
	
	//提交工作JobEdit
	public void commitJobEditSuccess(PostJobSecondJson postJobSecondJson);
	
	//提交工作JobEdit芝麻认证
	public void commitJobEditZM();

	// 发送短信验证码成功
	public void sendmsgSuccess(int result, String alerts);
	
	// 发送短信验证码失败
	public void sendmsgFailure(String msg);
	
	// 返回敏感词
	public void showSensorWord();
}
