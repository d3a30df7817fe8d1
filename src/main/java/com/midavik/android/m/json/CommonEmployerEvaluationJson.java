/*
 * Holds an employer-evaluation total and its entries, filled by parseJson from the "count" and
 * "list" keys of a JSON object. Each element of the array goes to a new
 * CommonEmployerEvaluationBean, which parses itself and is then appended to list.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.CommonEmployerEvaluationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 雇主评价：总数和评价列表
 */
public class CommonEmployerEvaluationJson implements Serializable {

	public int count;
	public List<CommonEmployerEvaluationBean> list = new ArrayList<CommonEmployerEvaluationBean>();

	public void parseJson(JSONObject json) {
		if (json != null) {
			count = json.optInt("count");
			JSONArray array = json.optJSONArray("list");
			if (array != null) {
				// The list is never cleared, so calling parseJson twice appends a second copy of
				// the entries. A non-object element still goes to the bean's parseJson as whatever
				// optJSONObject returns, and that bean is still added.
				for (int i = 0; i < array.length(); i++) {
					CommonEmployerEvaluationBean bean = new CommonEmployerEvaluationBean();
					bean.parseJson(array.optJSONObject(i));
					list.add(bean);
				}
			}
		}
	}
}
