/*
 * Assembles a full resume from one JSON object. The basic section and the expectation become
 * single beans, and six arrays become lists. Education rows use MineResumeEducationBean, while
 * experience, practice, project, proskill and cert rows all share MineResumeWorkBean. Lists are
 * only appended to, so parsing twice into one instance duplicates every row.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 - 简历 bean
 */
public class MineResumeBean implements Serializable{
	/**
	 * Null when appCvBasicVo is missing or not an object. mineResumeExpectionBean behaves the same
	 * way for the expectation key.
	 */
	public MineResumeBaseBean mineResumeItemBean;//基本数据
	public List<MineResumeEducationBean> mineResumeEducationList = new ArrayList<MineResumeEducationBean>();//教育经历
	public MineResumeExpectBean mineResumeExpectionBean;//意向数据
	public List<MineResumeWorkBean> mineResumeExperienceList = new ArrayList<MineResumeWorkBean>();//工作经历
	public List<MineResumeWorkBean> mineResumePracticeList = new ArrayList<MineResumeWorkBean>();//培训经历
	public List<MineResumeWorkBean> mineResumeProjectExperienceList = new ArrayList<MineResumeWorkBean>();//项目经历
	public List<MineResumeWorkBean> mineResumeProSkillList = new ArrayList<MineResumeWorkBean>();//专业技能
	public List<MineResumeWorkBean> mineResumeCertList = new ArrayList<MineResumeWorkBean>();//证书证明

	public void parseJson(JSONObject json) {
		if(json != null) {
			JSONObject appCvBasicVo = json.optJSONObject("appCvBasicVo");
			if(appCvBasicVo != null) {
				mineResumeItemBean = new MineResumeBaseBean();
				mineResumeItemBean.parseJson(appCvBasicVo);
			}
			// Each array key is optional: an absent or non-array value leaves its list empty. The
			// loop reads the array length once before iterating.
			JSONArray education = json.optJSONArray("educationList");
			if(education != null) {
				int length = education.length();
				for(int i=0; i<length; i++){
					// Every element must be a JSON object. A non-object yields null here, and
					// MineResumeEducationBean.parseJson reads its argument without a null check,
					// so it throws NullPointerException.
					JSONObject educationJson = education.optJSONObject(i);
					MineResumeEducationBean educationIem = new MineResumeEducationBean();
					educationIem.parseJson(educationJson);
					mineResumeEducationList.add(educationIem);
				}
			}

			JSONObject expectation = json.optJSONObject("expectation");
			if(expectation != null) {
				mineResumeExpectionBean = new MineResumeExpectBean();
				mineResumeExpectionBean.parseJson(expectation);
			}

			JSONArray experience = json.optJSONArray("experienceList");
			if(experience != null) {
				int length = experience.length();
				for(int i=0; i<length; i++){
					// No element is skipped in these loops: each array index adds one row, and a
					// non-object element is passed to parseJson as null.
					JSONObject experienceJson = experience.optJSONObject(i);
					MineResumeWorkBean experienceItem = new MineResumeWorkBean();
					experienceItem.parseJson(experienceJson);
					mineResumeExperienceList.add(experienceItem);
				}
			}

			JSONArray practice = json.optJSONArray("practiceList");
			if(practice != null) {
				int length = practice.length();
				for(int i=0; i<length; i++){
					JSONObject practiceJson = practice.optJSONObject(i);
					MineResumeWorkBean practiceItem = new MineResumeWorkBean();
					practiceItem.parseJson(practiceJson);
					mineResumePracticeList.add(practiceItem);
				}
			}

			JSONArray project = json.optJSONArray("projectList");
			if(project != null) {
				int length = project.length();
				for(int i=0; i<length; i++){
					JSONObject projectJson = project.optJSONObject(i);
					MineResumeWorkBean projectItem = new MineResumeWorkBean();
					projectItem.parseJson(projectJson);
					mineResumeProjectExperienceList.add(projectItem);
				}
			}

			JSONArray proskill = json.optJSONArray("proskillList");
			if(proskill != null) {
				int length = proskill.length();
				for(int i=0; i<length; i++){
					JSONObject proskillJson = proskill.optJSONObject(i);
					MineResumeWorkBean proskillItem = new MineResumeWorkBean();
					proskillItem.parseJson(proskillJson);
					mineResumeProSkillList.add(proskillItem);
				}
			}
			JSONArray cert = json.optJSONArray("certList");
			if(cert != null) {
				int length = cert.length();
				for(int i=0; i<length; i++){
					JSONObject certJson = cert.optJSONObject(i);
					MineResumeWorkBean certItem = new MineResumeWorkBean();
					certItem.parseJson(certJson);
					mineResumeCertList.add(certItem);
				}
			}
		}
	}
}
