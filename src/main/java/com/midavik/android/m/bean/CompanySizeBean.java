/*
 * Holds one company-size option and moves it between three forms: a JSON object with l1-prefixed
 * keys, rows of a database cursor, and ContentValues for writing back. The cursor and
 * ContentValues paths use -1 and empty text to mean a missing value.
 */
package com.midavik.android.m.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.midavik.android.common.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 公司规模
 */
public class CompanySizeBean implements Serializable {

	public int id;
	public String pinyin;
	public String name;
	public String jianpin;

	public void parseJson(JSONObject obj) {
		if (obj != null) {
			id = obj.optInt("l1Id");
			pinyin = obj.optString("l1Pinyin");
			name = obj.optString("l1Name");
			jianpin = obj.optString("l1Jianpin");
		}
	}

	/**
	 * Returns null for a null cursor, else a list built from the cursor's current position onward;
	 * a column absent from the query gives id -1 or an empty string instead of failing.
	 */
	public static List<CompanySizeBean> parseCursor(Cursor cursor) {
		List<CompanySizeBean> result = null;
		if (cursor != null) {
			result = new ArrayList<CompanySizeBean>();
			while (cursor.moveToNext()) {
				CompanySizeBean bean = new CompanySizeBean();
				bean.id = Arrays.asList(cursor.getColumnNames()).contains("id") ? cursor
						.getInt(cursor.getColumnIndex("id")) : -1;
				bean.name = Arrays.asList(cursor.getColumnNames()).contains(
						"name") ? cursor.getString(cursor
						.getColumnIndex("name")) : "";
				bean.pinyin = Arrays.asList(cursor.getColumnNames()).contains(
						"pinyin") ? cursor.getString(cursor
						.getColumnIndex("pinyin")) : "";
				bean.jianpin = Arrays.asList(cursor.getColumnNames()).contains(
						"jianpin") ? cursor.getString(cursor
						.getColumnIndex("jianpin")) : "";
				result.add(bean);
			}
		}
		return result;
	}

	public ContentValues parseContentValues() {
		ContentValues values = new ContentValues();
		// -1 marks an id the cursor lacked; a bean from parseJson with no l1Id holds 0 instead, so
		// it still writes id 0.
		if (id != -1) {
			values.put("id", id);
		}
		if (!StrUtil.isEmpty(name)) {
			values.put("name", name);
		}
		if (!StrUtil.isEmpty(pinyin)) {
			values.put("pinyin", pinyin);
		}
		if (!StrUtil.isEmpty(jianpin)) {
			values.put("jianpin", jianpin);
		}
		return values;
	}

	@Override
	public String toString() {
		return "";
	}

}
