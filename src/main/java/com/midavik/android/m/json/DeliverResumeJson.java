/*
 * Sorts the résumé entries of a response's "data" array into two lists by each entry's completed
 * flag, after reading the shared status fields through CommonJson.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.DetailResumeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliverResumeJson implements Serializable {

	@SuppressWarnings("unchecked")
	public void parseJson(JSONObject json) {					
		if ( json != null ) {
			try {
				commonJson = new CommonJson();
				commonJson.parseJson(json);
				JSONArray array=json.optJSONArray("data");
				// Both lists are created only when the array has entries, so they stay null for an
				// empty array; an entry whose flag is neither "1" nor "0" lands in neither list.
				if(array.length()>0){
					completeList=new ArrayList<DetailResumeBean>();
					imperfectList = new ArrayList<DetailResumeBean>();
					for(int i=0;i<array.length();i++){
						detailResumeBean = new DetailResumeBean();
						detailResumeBean.parseJson(array.optJSONObject(i));
						if (detailResumeBean.completed.equals("1")) {
							completeList.add(detailResumeBean);
						}else if (detailResumeBean.completed.equals("0")){
							imperfectList.add(detailResumeBean);
						}

					}
				}



			}catch(Exception e) {
				// Any exception, including one from a missing "data" array, is printed here, and
				// the lists keep whatever was added before it.
				e.printStackTrace();	
			}
		
		}
	}

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	/**
	 * Holds the last entry parsed by the loop.
	 */
	public DetailResumeBean detailResumeBean;
	public List<DetailResumeBean> completeList;//完整简历
	public List<DetailResumeBean> imperfectList;
	private static final long serialVersionUID = 399255729985222226L;

}
