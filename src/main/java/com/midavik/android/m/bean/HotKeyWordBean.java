/*
 * Holds one hot search keyword with id, name and spelling variants. It is loaded from JSON with
 * l1-prefixed keys or from cursor rows, and written back as ContentValues.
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

public class HotKeyWordBean implements Serializable {

	private static final long serialVersionUID = -8355716089654934963L;

	public int id;
	public String jianpin;
	public String name;
	public String pinyin;
	
	public void parseJson(JSONObject obj) {
		if (obj != null) {
			id = obj.optInt("l1Id");
			jianpin = obj.optString("l1Jianpin");
			name = obj.optString("l1Name");
			// The key here is l1pinyin, with a lower-case p.
			pinyin = obj.optString("l1pinyin");
		}
	}
	
	/**
	 * Returns null for a null cursor; otherwise reads from the current position on, giving -1 or
	 * an empty string for any absent column.
	 */
	public static List<HotKeyWordBean> parseCursor(Cursor cursor) {
		List<HotKeyWordBean> result = null;
		if (cursor != null) {
			result = new ArrayList<HotKeyWordBean>();
			while (cursor.moveToNext()) {
				HotKeyWordBean bean = new HotKeyWordBean();
				bean.id = Arrays.asList(cursor.getColumnNames()).contains("id") ? cursor
						.getInt(cursor.getColumnIndex("id")) : -1;
				bean.jianpin = Arrays.asList(cursor.getColumnNames()).contains(
						"jianpin") ? cursor.getString(cursor
						.getColumnIndex("jianpin")) : "";
				bean.name = Arrays.asList(cursor.getColumnNames()).contains(
						"name") ? cursor.getString(cursor
						.getColumnIndex("name")) : "";
				bean.pinyin = Arrays.asList(cursor.getColumnNames()).contains(
						"pinyin") ? cursor.getString(cursor
						.getColumnIndex("pinyin")) : "";

				result.add(bean);
			}
		}
		return result;
	}

	public ContentValues parseContentValues() {
		ContentValues values = new ContentValues();
		// Skips the -1 placeholder from parseCursor and any field StrUtil.isEmpty treats as empty,
		// so only present values are written.
		if (id != -1) {
			values.put("id", id);
		}
		if (!StrUtil.isEmpty(jianpin)) {
			values.put("jianpin", jianpin);
		}
		if (!StrUtil.isEmpty(name)) {
			values.put("name", name);
		}
		if (!StrUtil.isEmpty(pinyin)) {
			values.put("pinyin", pinyin);
		}
		return values;
	}
}
