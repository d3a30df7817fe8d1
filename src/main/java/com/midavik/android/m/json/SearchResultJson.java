/*
 * Parses a search response into commonJson and a list of SearchResultBean. copy lets one instance
 * take over another's status and results.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.SearchResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResultJson implements Serializable{
	private static final long serialVersionUID = -5504712892388652571L;

	public CommonJson commonJson;
	
	/** 搜索结果json */
	public List<SearchResultBean> searchResultList = new ArrayList<SearchResultBean>();
	
	public void parseJson(JSONObject jsonObject){
		if(null != jsonObject) {
			commonJson = new CommonJson<>();
			commonJson.parseJson(jsonObject);
			// Items are read only when the status code is 0; otherwise the list stays as it was.
			// Each call appends, so parsing twice into the same object doubles the list.
			if(commonJson.code==0 &&  null != jsonObject.optJSONArray("data")){
				for(int i=0;i<jsonObject.optJSONArray("data").length();i++){
					SearchResultBean searchResultBean = new SearchResultBean();
					searchResultBean.parseJson(jsonObject.optJSONArray("data").optJSONObject(i));
					searchResultList.add(searchResultBean);
				}
			}
		}
	}
	
	/**
	 * Rebuilds commonJson from the other object's status and replaces this list's contents with
	 * the other's bean references, so both lists share the same beans. json must be non-null.
	 */
	public void copy(SearchResultJson json){
		commonJson = new CommonJson<>();
		commonJson.copy(json.commonJson);	
		searchResultList.clear();
		searchResultList.addAll(json.searchResultList);
	}
}
