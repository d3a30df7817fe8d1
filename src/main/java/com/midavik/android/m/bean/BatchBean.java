/*
 * Plain holder for a buid together with a job's id and name.
 */
package com.midavik.android.m.bean;

public class BatchBean {
	
	public String buid;
	public String jobid;
	public String jobName;

}
