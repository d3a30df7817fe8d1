/*
 * Represents one selectable filter option with id, name and spelling variants, plus a checked flag
 * for the UI. It loads from JSON with l1-prefixed keys or from cursor rows, and converts back to
 * ContentValues. Equality and hashing use only id, so sets and list lookups treat options with the
 * same id as one.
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

public class FilterBean implements Serializable {

	private static final long serialVersionUID = 4536916240846335544L;
	
	public int id;
	public String jianpin;
	public String name;
	public String pinyin;
	/**
	 * Not touched by the JSON, cursor or ContentValues paths, and ignored by equals.
	 */
	public boolean isCheck;
	
	public FilterBean() {
		
	}
	
	/**
	 * Enough to build a probe for equals or contains, since only id is compared.
	 */
	public FilterBean(int id) {
		this.id = id;
	}
	
	/**
	 * JSON数据转化
	 */
	public void parseJson(JSONObject obj) {
		// No null check here; obj must not be null.
		id = obj.optInt("l1Id");
		jianpin = obj.optString("l1Jianpin");
		name = obj.optString("l1Name");
		pinyin = obj.optString("l1Pinyin");
	}

	/**
	 * 游标转化为List
	 */
	public static List<FilterBean> parseCursor(Cursor cursor) {
		List<FilterBean> result = null;
		if (cursor != null) {
			result = new ArrayList<FilterBean>();
			while (cursor.moveToNext()) {
				FilterBean bean = new FilterBean();
				// Missing columns give -1 or an empty string; a null cursor makes the method
				// return null.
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

	/**
	 * ContentValues 转化
	 */
	public ContentValues parseContentValues() {
		ContentValues values = new ContentValues();
		// -1 means the id column was absent, so no id is written.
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

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	@Override
	public String toString() {
		return "FilterBean [id=" + id + ", jianpin=" + jianpin + ", name="
				+ name + ", pinyin=" + pinyin + "]";
	}

	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		if(o instanceof FilterBean) {
			FilterBean other = (FilterBean) o;
			// Name and spelling are ignored: two beans with id 5 are equal even if their names
			// differ.
			if(other.id == this.id){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals, which compares only id.
		return id;
	}
}
