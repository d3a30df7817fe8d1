/*
 * Holds the data for a discovery page: lists of hot companies, industries, positions and ads, plus
 * one position icon. parseJson fills these from named JSON arrays and one object, with each
 * element handled by its nested class's own parseJson. copy replaces the lists with the contents
 * of another bean, so one instance can be refilled in place.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现页面数据结构
 * 
 */
public class FindBean implements Serializable {

	private static final long serialVersionUID = 6739310013383830316L;

	/**
	 * Like the other lists, only appended to by parseJson and replaced wholesale by copy.
	 */
	public List<FindHotCompany> hotCompanys = new ArrayList<FindHotCompany>(); // 热门公司

	public List<FindHotIndustry> hotIndustrys = new ArrayList<FindHotIndustry>(); // 热门行业

	public List<FindHotPosition> hotPositions = new ArrayList<FindHotPosition>(); 

	public FindHotPositionIcon hotPositionIcon;
	
	public List<FindHotAd> hotAds = new ArrayList<FindHotAd>();
	
	
	/**
	 * 转化JSON数据
	 */
	public void parseJson(JSONObject obj) {
		if (obj != null) {
			// Each section is optional; a missing array leaves its list as it was.
			JSONArray hotComs = obj.optJSONArray("hotCompany");
			if (hotComs != null) {
				for (int i = 0; i < hotComs.length(); i++) {
					FindHotCompany bean = new FindHotCompany();
					// A non-object element gives null, which the nested parseJson ignores, so an
					// item with null fields is still added.
					bean.parseJson(hotComs.optJSONObject(i));
					hotCompanys.add(bean);
				}
			}

			JSONArray hotIndustrys = obj.optJSONArray("hotIndustry");
			if (hotIndustrys != null) {
				for (int i = 0; i < hotIndustrys.length(); i++) {
					FindHotIndustry bean = new FindHotIndustry();
					bean.parseJson(hotIndustrys.optJSONObject(i));
					this.hotIndustrys.add(bean);
				}
			}

			JSONArray hotPos = obj.optJSONArray("hotPosition");
			if (hotPos != null) {
				for (int i = 0; i < hotPos.length(); i++) {
					FindHotPosition bean = new FindHotPosition();
					bean.parseJson(hotPos.optJSONObject(i));
					this.hotPositions.add(bean);
				}
			}

			JSONObject hotPosIconObj = obj.optJSONObject("hotPositionIcon");
			if(hotPosIconObj != null) {
				hotPositionIcon = new FindHotPositionIcon();
				hotPositionIcon.parseJson(hotPosIconObj);
			}
			
			// Ads come from the key operationalAds.
			JSONArray ads = obj.optJSONArray("operationalAds");
			if(ads != null) {
				for(int i = 0; i < ads.length(); i++) {
					FindHotAd bean = new FindHotAd();
					bean.parseJson(ads.optJSONObject(i));
					this.hotAds.add(bean);
				}
			}
		}
	}

	/**
	 * A null source leaves this bean untouched.
	 */
	public void copy(FindBean bean) {
		if(bean !=null) {
			hotAds.clear();
			hotCompanys.clear();
			hotIndustrys.clear();
			hotPositions.clear();
			
			// If the source has no icon, the current icon is kept, not cleared.
			if(bean.hotPositionIcon != null) {
				hotPositionIcon = new FindHotPositionIcon();
				hotPositionIcon.copy(bean.hotPositionIcon);
			}
			
			// Shallow copy: both beans now share the same element objects, so a change to an item
			// through one bean shows in the other.
			hotAds.addAll(bean.hotAds);
			hotCompanys.addAll(bean.hotCompanys);
			hotIndustrys.addAll(bean.hotIndustrys);
			hotPositions.addAll(bean.hotPositions);
		}
	}

	// 热门职位图标
	public static class FindHotPositionIcon implements Serializable {
		public String colors;
		public String icon;
		public String name;

		public void parseJson(JSONObject obj) {
			if (obj != null) {
				colors = obj.optString("colors");
				icon = obj.optString("icon");
				name = obj.optString("name");
			}
		}
		
		public void copy(FindHotPositionIcon bean) {
			if(bean != null) {
				colors = bean.colors;
				icon = bean.icon;
				name = bean.name;
			}
		}
	}
	
	// 热门公司
	public static class FindHotCompany implements Serializable {
		public String id;
		public String logo;
		public String name;

		public void parseJson(JSONObject obj) {
			if (obj != null) {
				id = obj.optString("id");
				logo = obj.optString("logo");
				name = obj.optString("name");
			}
		}
	}

	public static class FindHotAd implements Serializable {
		public String flag;
		public String adurl;
		public String imgurl;
		
		public void parseJson(JSONObject obj) {
			if(obj != null) {
				flag = obj.optString("flag");
				adurl = obj.optString("adurl");
				imgurl = obj.optString("imgurl");
			}
		}
		
	}
	
	// 热门行业的数据结构
	public static class FindHotIndustry implements Serializable {
		public String colors;
		public String icon;
		public String id;
		public String name;
		/**
		 * Holds the keyWord of each entry in the job array, in array order.
		 */
		public List<String> jobs = new ArrayList<String>(); // 职位名称

		public void parseJson(JSONObject obj) {
			if (obj != null) {
				colors = obj.optString("colors");
				icon = obj.optString("icon");
				id = obj.optString("id");
				name = obj.optString("name");
				JSONArray array = obj.optJSONArray("job");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject job = array.optJSONObject(i);
						jobs.add(job.optString("keyWord"));
					}
				}
			}
		}
	}
	
	// 热门职位
	public static class FindHotPosition implements Serializable {
		public String id;
		public String jobName;

		public void parseJson(JSONObject obj) {
			if (obj != null) {
				id = obj.optString("id");
				// The position name is read from keyWord, not jobName.
				jobName = obj.optString("keyWord");
			}
		}
	}

}
