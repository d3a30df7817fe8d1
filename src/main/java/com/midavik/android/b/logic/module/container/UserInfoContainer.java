/*
 * Serializable account state: the user and company records, an int autoReplyFlag, and booleans
 * telling whether a job or an online job exists and whether the company and user profiles are
 * finished.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.b.logic.module.Company;
import com.midavik.android.b.logic.module.UserInfo;
import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class UserInfoContainer extends CommonJson<UserInfoContainer> implements Serializable{
	public int autoReplyFlag;
	public Company company;
	public boolean hasJob;
	public boolean hasOnlineJob;
	public boolean isCompFinished;
	public boolean isUserFinished;
	public UserInfo userInfo;
	
}
