/*
 * Parses a job-detail JSON object into relation, applied and favourite flags, a favourite id, a
 * JobDetailInfoBean, employer comments and a list of other jobs. It then serves that data to
 * ShareInterface callers. The share title, description and picture read jobDetail's job and
 * company summaries, so parseJson must have set jobDetail before they are called. The click URL
 * takes the job id from SPUtil instead of from this bean.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.http.HttpsSwitcher;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.extralib.ShareInterface;
import com.midavik.android.m.json.CommonEmployerEvaluationJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Job详细实体类
 */
public class JobDetailBean implements ShareInterface,Serializable
{
	private static final long serialVersionUID = -176543964593865919L;
	public boolean hasRelation;
	public boolean isApplied;
	public boolean isFav;
	public String favId;
	public JobDetailInfoBean jobDetail;
	/**
	 * Starts empty and parseJson only appends to it, so parsing twice into one bean repeats
	 * entries.
	 */
	public List<CompanyDetailJobBean> otherRecruitJobList = new ArrayList<CompanyDetailJobBean>();
	public CommonEmployerEvaluationJson comments;

	/**
	 * 解析json数据
	 * @param data
	 */
	public void parseJson(JSONObject data)
	{
		if (data!=null)
		{
			hasRelation = data.optBoolean("hasRelation");
			isApplied = data.optBoolean("isApplied");
			isFav = data.optBoolean("isFav");
			favId = data.optString("favId");
			// jobDetail is set only when the key holds an object; otherwise it keeps its prior
			// value, which is null on a fresh bean.
			if (data.optJSONObject("jobDetail")!=null)
			{
				jobDetail = new JobDetailInfoBean();
				jobDetail.parseJson(data.optJSONObject("jobDetail"));
			}
			// comments is replaced on every parse, even when the "comments" key is absent.
			comments = new CommonEmployerEvaluationJson();
			comments.parseJson(data.optJSONObject("comments"));
			
			JSONArray jsonArray = data.optJSONArray("otherRecruitJobList");
			if (jsonArray!=null)
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					CompanyDetailJobBean bean = new CompanyDetailJobBean();
					bean.parseJson(jsonArray.optJSONObject(i));
					otherRecruitJobList.add(bean);
				}
			}
		}
	}

	@Override
	public String getTitle(shareInterStyle style) {
		String result = "";
		switch (style){
			case WXSCENEPEOPLE:
				result = jobDetail.jobSummary.jobName + " | " + jobDetail.jobSummary.salary;
				break;
			case WXSCENEMOMENTS:
				result = jobDetail.jobSummary.jobName + " | " + jobDetail.jobSummary.salary + " | " + jobDetail.comSummary.comName;
				break;
			case QQSCENEPOPLE:
				result = jobDetail.jobSummary.jobName;
				break;
			case QQSCENEMOMENTS:
				result = jobDetail.jobSummary.jobName + " | " + jobDetail.jobSummary.salary + " | " + jobDetail.comSummary.comName;
				break;
		}
		return result;
	}

	@Override
	public String getDescription(shareInterStyle style) {
		String result = "";
		switch (style){
			case WXSCENEPEOPLE:
				result = jobDetail.comSummary.comName +"、"+jobDetail.jobSummary.workCityList;
				break;
			case WXSCENEMOMENTS:
				result = jobDetail.comSummary.comName +"、"+jobDetail.jobSummary.workCityList;
				break;
			case QQSCENEPOPLE:
				result = jobDetail.jobSummary.salary + "、" + jobDetail.comSummary.comName +"、"+jobDetail.jobSummary.workCityList;
				break;
			case QQSCENEMOMENTS:
				result = jobDetail.comSummary.comName +"、"+jobDetail.jobSummary.workCityList;
				break;
		}
		return result;
	}

	@Override
	public String getOnclickUrl() {
		String jobId = SPUtil.getParamJobId();
		// HttpsSwitcher.needHttps picks the scheme; host and path are the same either way.
		if (HttpsSwitcher.needHttps()){
			return "https://m.jobsite.example/job/" + jobId + ".html";
		} else {
			return "http://m.jobsite.example/job/" + jobId + ".html";
		}
	}

	@Override
	public String getPic() {
		String picUrl = jobDetail.jobSummary.bphoto;
		return StrUtil.isEmpty(picUrl) ? "" : picUrl ;
	}
}
