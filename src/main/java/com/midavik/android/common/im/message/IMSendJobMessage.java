/*
 * Holds a job-card message of type "yingcai_get_zhiwei" with a job's name, salary, area, work
 * years, degree and id, plus a uid. parse reads them from the JSONObject that StrUtil.removeNull
 * returns, and putInfoToJson writes the same keys from the fields. The summary is the fixed text
 * "[职位]".
 */
package com.midavik.android.common.im.message;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.midavik.android.common.utils.StrUtil;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSendJobMessage extends IMMessage {

	
	/**
	 * Only "jobName" matches the job keys of IMMergeSendMessage. Salary, area, work years, degree
	 * and id use different names here, including "jobid" in lower case.
	 */
	public static final String JOBNAME_KEY = "jobName";
	public static final String SALARY_KEY = "salary";
	public static final String AREA_KEY = "area";
	public static final String WORKAGE_KEY = "workYear";
	public static final String DEGREE_KEY = "degree";
	public static final String JOBID_KEY = "jobid";
	public static final String UID_KEY = "uid";
	
	public String im_msg_job_jobname;
	public String im_msg_job_salary;
	public String im_msg_job_area;
	public String im_msg_job_workage;
	public String im_msg_job_degree;
	public String im_msg_job_id;
	public String im_msg_uid;

	public IMSendJobMessage() {
		super("yingcai_get_zhiwei");
	}

	@Override
	public void parse(JSONObject json) {
        // Every field is read from this returned object, not from json itself, so what
        // StrUtil.removeNull returns decides the parsed values.
        JSONObject jsonRemoveNull = StrUtil.removeNull(json);
		im_msg_job_jobname = jsonRemoveNull.optString(JOBNAME_KEY);
		im_msg_job_salary = jsonRemoveNull.optString(SALARY_KEY);
		im_msg_job_area = jsonRemoveNull.optString(AREA_KEY);
		im_msg_job_workage = jsonRemoveNull.optString(WORKAGE_KEY);
		im_msg_job_degree = jsonRemoveNull.optString(DEGREE_KEY);
		im_msg_job_id = jsonRemoveNull.optString(JOBID_KEY);
		im_msg_uid = jsonRemoveNull.optString(UID_KEY);
	}


	@Override
	public String getPlainText() {
		return "[职位]";
	}

	@Override
	public SpannableStringBuilder getPlainTextSpannableStringBuilder(
			Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
		return ssb;

	}

	
	@Override
	public boolean isShowSenderName() {
		return true;
	}
	
	@Override
	public void putInfoToJson(JSONObject json) {
		// Writes into the caller's json directly; nothing here passes through StrUtil.removeNull.
		try {
			json.put(JOBNAME_KEY, im_msg_job_jobname);
			json.put(SALARY_KEY, im_msg_job_salary);
			json.put(AREA_KEY, im_msg_job_area);
			json.put(WORKAGE_KEY, im_msg_job_workage);
			json.put(DEGREE_KEY, im_msg_job_degree);
			json.put(JOBID_KEY, im_msg_job_id);
			json.put(UID_KEY, im_msg_uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
