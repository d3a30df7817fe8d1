/*
 * Parses one job-detail JSON object into a user id, condition and description text, plus three
 * parts: company contact, company summary and job summary, the last holding a welfare list. Each
 * part is an inner class whose parseJson reads its own sub-object, and the outer parseJson creates
 * and feeds them in turn. Every parseJson ignores a null object, so a missing sub-object still
 * yields a non-null part whose fields stay null.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JobDetailInfo实体类
 */
public class JobDetailInfoBean implements Serializable
{
	private static final long serialVersionUID = -5271213057404090713L;
	public String buserid;
	public JobDetailInfoComContact comContact;
	public JobDetailInfoComSummary comSummary;
	public String condition;
	public String jobDesc;
	public JobDetailInfoJobSummary jobSummary;
	
	/**
	 * 解析json数据
	 * @param data
	 */
	public void parseJson(JSONObject data)
	{
		// The three parts are created even when their keys are absent, so callers such as the
		// share code see null fields rather than null parts, and concatenating such a field prints
		// "null".
		if (data != null)
		{
			buserid = data.optString("buserid");
			comContact = new JobDetailInfoComContact();
			comContact.parseJson(data.optJSONObject("comContact"));
			comSummary = new JobDetailInfoComSummary();
			comSummary.parseJson(data.optJSONObject("comSummary"));
			condition = data.optString("condition");
			jobDesc = data.optString("jobDesc");
			jobSummary = new JobDetailInfoJobSummary();
			jobSummary.parseJson(data.optJSONObject("jobSummary"));
		}
	}
	
	/**
	 * These classes are non-static, so each instance holds its enclosing bean, and serializing one
	 * also serializes that bean.
	 */
	public class JobDetailInfoComContact implements Serializable
	{
		private static final long serialVersionUID = -1239346932059417548L;
		public String comContactor;
		public String comEmail;
		public String comPhone;
		public String comMobile;
		
		/**
		 * 解析json数据
		 * @param data
		 */
		public void parseJson(JSONObject data)
		{
			if (data != null)
			{
				// The contact name is read from the key "comContact", the same key the outer
				// object uses for this whole block.
				comContactor = data.optString("comContact");
				comEmail = data.optString("comEmail");
				comPhone = data.optString("comPhone");
				comMobile = data.optString("comMobile");
			}
		}
	}
	
	public class JobDetailInfoComSummary implements Serializable
	{
		private static final long serialVersionUID = 733008802567068314L;
		public String comAuditFlag;
		public String comBrand;
		public String comId;
		public String comLogo;
		public String comName;
		public String comType;
		public String specialIconUrl;
		public String comIndustry;
		public String comSize;
		
		/**
		 * 解析json数据
		 * @param data
		 */
		public void parseJson(JSONObject data)
		{
			if (data != null)
			{
				comAuditFlag = data.optString("comAuditFlag");
				comBrand = data.optString("comBrand");
				comId = data.optString("comId");
				comLogo = data.optString("comLogo");
				comName = data.optString("comName");
				comType = data.optString("comType");
				comIndustry = data.optString("comIndustry");
				comSize = data.optString("comSize");
				specialIconUrl = data.optString("specialIconUrl");
			}
		}
	}
	
	public class JobDetailInfoJobSummary implements Serializable
	{
		private static final long serialVersionUID = 7152530767645596873L;
		public String addr;
		public String benefits;
		public String bnickname;
		public String bphoto;
		public String bposition;
		public String buserid;
		public String degree;
		public String experience;
		public String jobCal;
		public String jobName;
		public String medal;
		public String refTime;
		public String salary;
		public String talkFlag;
		/**
		 * Starts empty and parseJson only appends to it, so reparsing one instance repeats
		 * entries.
		 */
		public List<JobDetailInfoJobSummaryWelfares> welfares = new ArrayList<JobDetailInfoJobSummaryWelfares>();
		public String workType;
		public String workplaceList;
		public String mapAddr;
		public String workCityList;
		
		/**
		 * 解析json数据
		 * @param data
		 */
		public void parseJson(JSONObject data)
		{
			if (data != null)
			{
				buserid = data.optString("buserid");
				addr = data.optString("addr");
				benefits = data.optString("benefits");
				degree = data.optString("degree");
				experience = data.optString("experience");
				jobName = data.optString("jobName");
				medal = data.optString("medal");
				// refTime comes from the JSON key "rt".
				refTime = data.optString("rt");
				salary = data.optString("salary");
				jobCal = data.optString("jobCal");
				bnickname = data.optString("bnickname");
				bphoto = data.optString("bphoto");
				bposition = data.optString("bposition");
				talkFlag = data.optString("talkFlag");
				if(!StrUtil.isEmpty(jobCal) && jobCal.indexOf("http://") == -1 && jobCal.indexOf("https://") == -1) {
					jobCal = "http://" + jobCal;
				}
				
				JSONArray jsonArray = data.optJSONArray("welfares");
				if (jsonArray != null)
				{
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JobDetailInfoJobSummaryWelfares jobSummaryWelfares = new JobDetailInfoJobSummaryWelfares();
						// A non-object entry gives null here, which parseJson ignores. An entry
						// with null fields is still added, so the list length always matches the
						// array length.
						jobSummaryWelfares.parseJson(jsonArray.optJSONObject(i));
						welfares.add(jobSummaryWelfares);
					}
				}
				
				workType = data.optString("workType");
				workplaceList = data.optString("workplaceList");
				mapAddr = data.optString("mapAddr");
				workCityList = data.optString("workCityList");
			}
		}
		
		/**
		 * Nested inside the job-summary inner class, so it can only be created through a
		 * JobDetailInfoJobSummary instance, as parseJson does.
		 */
		public class JobDetailInfoJobSummaryWelfares implements Serializable
		{
			private static final long serialVersionUID = -8930676187723694749L;
			public String id;
			public String idLongExt;
			public String name;
			
			/**
			 * 解析json数据
			 * @param data
			 */
			public void parseJson(JSONObject data)
			{
				if (data != null)
				{
					id = data.optString("id");
					idLongExt = data.optString("idLongExt");
					name = data.optString("name");
				}
			}
		}
	}
}
