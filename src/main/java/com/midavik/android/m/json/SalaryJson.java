/*
 * Holds a salary list response and turns its strings into SalaryBean objects. parseJson fills only
 * the common status and does not touch data or version. convertSalary builds the bean list from
 * whatever data holds.
 */
package com.midavik.android.m.json;

import com.midavik.android.common.dbmodel.SalaryBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalaryJson implements OnParseJson,Serializable{

	public CommonJson commonJson;
	
	/** 薪资待遇列表 */
	public List<String> data = new ArrayList<String>();
	
	/** 版本号 */
	public String version;

	/**
	 * 装换salary
	 */
	public List<SalaryBean> salaryBeanList = new ArrayList<SalaryBean>();
	@Override
	public OnParseJson parseJson(JSONObject jsonObject) {
		if(null != jsonObject) {
			
			commonJson = new CommonJson<>();
			commonJson.parseJson(jsonObject);
		}
		
		return this;
	}
	
	/**
	 * Rebuilds salaryBeanList from data, one SalaryBean per string, so ["3k-5k","5k-8k"] gives two
	 * beans. Clearing first keeps repeated calls from doubling the entries. Returns null, leaving
	 * the old list as it was, when data is null or empty.
	 */
	public List<SalaryBean> convertSalary() {
		if(null != data && !data.isEmpty()) {
			salaryBeanList.clear();
			for(String salary:data) {
				SalaryBean salaryBean = new SalaryBean();
				salaryBean.salary = salary;
				salaryBeanList.add(salaryBean);
			}
			return salaryBeanList;
		}
		return null;
	}

	@Override
	public boolean isNoData() {
		return data.isEmpty();
	} 
	
}
