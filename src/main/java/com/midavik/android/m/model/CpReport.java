/*
 * Serializable record of CV and report flags plus the report URL.
 */
package com.midavik.android.m.model;

import java.io.Serializable;

/**
 * 查看企业是否有职位报告
 */
public class CpReport implements Serializable{

	public boolean hasCv;
	
	public boolean hasReport;
	
	public String reportUrl;
}
