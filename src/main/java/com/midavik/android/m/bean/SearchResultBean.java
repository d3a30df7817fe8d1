/*
 * Builds one job search result from a server JSON object. Long company and job names and
 * multi-area workplaces are shortened for display, and the refresh timestamp is formatted through
 * DateTimeUtil.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.DateTimeUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *搜索结果entity
 */
public class SearchResultBean implements Serializable {
	private static final long serialVersionUID = -6261784103368885152L;
	/**
	 * 公司名称
	 */
	public String comName;
	/**
	 * 公司ID
	 */
	public String comId;
	/**
	 * 职位名称
	 */
	public String jobName;
	/**
	 * 职位ID
	 */
	public String jobId;
	/**
	 * 薪资
	 */
	public String salary;
	/**
	 * 勋章 
	 */
	public String medal = "0";
	/**
	 * 最后刷新时间
	 */
	public String autoRefTime;
	/**
	 * 区域
	 */
	public String area;
	/**
	 * 公司认证：comAuditFlag 公司认证 0未认证 1认证 2审核
	 */
	public String comAuditFlag;
	/**
	 * 特殊身份：specialIconUrlMiddle 30*30 
	 */
	public String specialIconUrlMiddle;
	/**
	 * 格式化后的刷新时间
	 */
	public String time;
	
	public void parseJson(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				// getString throws JSONException on a missing key, and that exception is caught
				// below. Fields assigned before the missing key keep their new values, and later
				// fields keep their old ones.
				comName = jsonObject.getString("name").trim();
				comId = jsonObject.getString("comId");
				jobName = jsonObject.getString("jobName").trim();
				jobId = jsonObject.getString("id");
				salary = jsonObject.getString("salary");
				medal = jsonObject.getString("medal");
				autoRefTime = jsonObject.getString("rt");
				comAuditFlag = jsonObject.optString("comAuditFlag");
				specialIconUrlMiddle = jsonObject.optString("specialIconUrlMiddle");
				String position = jsonObject.getString("workplaceList");
				
				// Names over 14 characters keep their first 13 characters plus an ellipsis, so a
				// 20-character name becomes 13 characters followed by "...".
				if(comName.length() > 14){
					comName = comName.substring(0, 13) + "...";
				}
				if(jobName.length() > 14){
					jobName = jobName.substring(0, 13) + "...";
				}
				// When several workplaces are joined by '|', only the first is shown: "A|B|C"
				// becomes "A...".
				if(position.contains("|")){
					String[] str = position.split("\\|");
					position = str[0] + "...";
				}
				this.area = position;
				
				// rt is parsed as a long and divided by 1000 before DateTimeUtil.getTime formats
				// it, so "5000" is passed on as "5".
				long time = Long.parseLong(jsonObject.optString("rt"));
				this.time = DateTimeUtil.getTime(String.valueOf(time/1000));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "SearchResultEntity [comName=" + comName + ", comId=" + comId + ", jobName=" + jobName + ", jobId="
				+ jobId + ", salary=" + salary + ", medal=" + medal + ", autoRefTime=" + autoRefTime + ","
				+ " area=" + area + ", time=" + time +"]";
	}

}
