/*
 * Holds a resume's job expectations: scalar preferences plus three lists of industries, job
 * categories and locations. parseJson copies the scalars, then fills each list from its JSON
 * array, skipping elements that are not objects. The lists are only appended to, so a second parse
 * on the same instance adds duplicate rows.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 - 意向数据 bean
 */
public class MineResumeExpectBean implements Serializable {

	public String cvid;//简历id
	public int expComTypeId;//期望公司性质
	public int expJobType;//期望工作性质
	/**
	 * Read as a string, so a numeric id arrives in text form: 5 becomes "5".
	 */
	public String expSalary;//期望月薪id
	public int idLongExt;
	public int negotiation;// -- 可否面议
	public int workStatus;// -- 到岗时间

	/**
	 * Lists start empty and stay empty when their array key is absent, so callers can iterate them
	 * without a null check.
	 */
	public List<MineResumeIndustryBean> expection_industryList = new ArrayList<MineResumeIndustryBean>();
	public List<MineResumeJobBean> expection_jobList = new ArrayList<MineResumeJobBean>();
	public List<MineResumeLocalBean> expection_localList = new ArrayList<MineResumeLocalBean>();

	public void parseJson(JSONObject json) {
		if(json != null) {
			cvid = json.optString("cvid");
			expComTypeId = json.optInt("expComTypeId");
			expJobType = json.optInt("expJobType");
			expSalary = json.optString("expSalary");
			idLongExt = json.optInt("idLongExt");
			negotiation = json.optInt("negotiation");
			workStatus = json.optInt("workStatus");
			JSONArray expIndustryList_ja =  json.optJSONArray("expIndustryList");
			JSONArray expJobCateList_ja =  json.optJSONArray("expJobCateList");
			// The location array is read from the key expLocal, which lacks the List suffix the
			// other two keys carry.
			JSONArray expLocal_ja =  json.optJSONArray("expLocal");
			if(expIndustryList_ja != null) {
				int length = expIndustryList_ja.length();
				for(int i=0; i<length; i++){
					JSONObject expIndustry = expIndustryList_ja.optJSONObject(i);
					// Skipping non-objects means a list can end up shorter than its source array.
					if(expIndustry != null) {
						MineResumeIndustryBean industryBean = new MineResumeIndustryBean();
						industryBean.parseJson(expIndustry);
						expection_industryList.add(industryBean);
					}
				}
			}

			if(expJobCateList_ja != null) {
				int length = expJobCateList_ja.length();
				for(int i=0; i<length; i++){
					JSONObject expJob = expJobCateList_ja.optJSONObject(i);
					if(expJob != null) {
						MineResumeJobBean jobBean = new MineResumeJobBean();
						jobBean.parseJson(expJob);
						expection_jobList.add(jobBean);
					}
				}
			}

			if(expLocal_ja != null) {
				int length = expLocal_ja.length();
				for(int i=0; i<length; i++){
					JSONObject localJson = expLocal_ja.optJSONObject(i);
					if(localJson != null) {
						MineResumeLocalBean localBean = new MineResumeLocalBean();
						localBean.parseJson(localJson);
						expection_localList.add(localBean);
					}
				}
			}
		}
	}

}
