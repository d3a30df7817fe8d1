/*
 * Holds an authorization-relation result as plain public fields: a user's nickname and photo path,
 * one job with its salary, experience, degree and area, plus sign and result strings.
 */
package com.midavik.android.b.logic.module.container;

import java.io.Serializable;

public class AuthRelationContainer implements Serializable{
	
	public UserInfo bUserInfo;
	public JobInfo jobInfo;
	public String sign;
	public String result;
	
	public static class UserInfo implements Serializable{
		public String nickName;
		public String photoPath;
	}
	
	public static class JobInfo implements Serializable{
		public String jobId;
		public String jobName;
		public String salary;
		public String workYear;
		public String degree;
		public Area area;
	}
	
	/**
	 * Keeps each region level, province, city and district, as an id and name pair.
	 */
	public static class Area implements Serializable{
		public String provId;
		public String provName;
		public String cityId;
		public String cityName;
		public String distId;
		public String distName;
	}

}
