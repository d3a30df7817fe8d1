/*
 * Holds one delivery-feedback row for MessageBean's four delivery lists, filled by parse from a
 * JSON object. applyDate arrives in milliseconds and is converted to whole seconds before
 * DateTimeUtil formats it. state and source are read as ints that default to 0 when absent.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.DateTimeUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息-投递反馈item
 */
public class MessageDeliverBean implements Serializable {

	private static final long serialVersionUID = 5772182194853769238L;

	public String applyDate;//申请时间
	public String companyId;//公司id
	public String companyName;//公司名字
	public String jobId;//职位id
	public String jobName;//职位名字
	public String medal;//勋章
	public String salarySpan;//薪资范围
	public int state;//状态
	public int source;//来源
	public String jobLocalString;//工作地点

	/**
	 * applyDate is milliseconds as text; a missing or non-numeric value leaves applyDate empty.
	 */
	public void parse(JSONObject json) {
		if (json != null) {
			long applyMillis = json.optLong("applyDate", -1);
			// Example: 1500000000999 ms becomes "1500000000" before formatting. A negative value
			// is treated like a missing one and gives an empty string.
			applyDate = applyMillis < 0 ? "" : DateTimeUtil.getTimejobList(String.valueOf(applyMillis/1000));
			companyId = json.optString("companyId");
			companyName = json.optString("companyName");
			jobId = json.optString("jobId");
			jobName = json.optString("jobName");
			medal = json.optString("medal");
			salarySpan = json.optString("salarySpan");
			state = json.optInt("state");
			source = json.optInt("source");
			String str = json.optString("jobLocalString");
			// When several places are joined by '|', only the first is kept and an ellipsis is
			// appended, so "A|B|C" becomes "A...". A value with no '|' is stored unchanged, and an
			// absent key gives an empty string.
			if(str.contains("|")){
				String[] temp = str.split("\\|");
				jobLocalString = temp[0]+"...";
			}else{
				jobLocalString = str;
			}
		}
	}
}
