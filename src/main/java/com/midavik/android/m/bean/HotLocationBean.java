/*
 * Holds a hot work location as a pair of levels: the p fields come from l1 keys and the c fields
 * from l2 keys of the same JSON object. parseJson fills both and lowercases the two jianpin
 * values. parseCursor rebuilds beans from rows with p- and c-prefixed columns, and
 * parseContentValues writes those same columns back, so the cursor and ContentValues paths share
 * one column naming.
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
 * 热门工作地点
 */
public class HotLocationBean implements Serializable {

	private static final long serialVersionUID = 637102678904011439L;

	public int pId;
	public String pJianpin;
	public String pName;
	public String pPinyin;

	public int cId;
	public String cJianpin;
	public String cName;
	public String cPinyin;

	/**
	 * JSON 数据转化
	 */
	public void parseJson(JSONObject obj) {
		if (obj != null) {
			pId = obj.optInt("l1Id");
			pJianpin = obj.optString("l1Jianpin");
			// optString gives an empty string, not null, for a missing key, so toLowerCase always
			// has text to work on.
			pJianpin = pJianpin.toLowerCase();
			pName = obj.optString("l1Name");
			pPinyin = obj.optString("l1Pinyin");

			cId = obj.optInt("l2Id");
			cJianpin = obj.optString("l2Jianpin");
			cJianpin = cJianpin.toLowerCase();
			cName = obj.optString("l2Name");
			cPinyin = obj.optString("l2Pinyin");
		}
	}

	/**
	 * 游标转化为List结构
	 */
	public static List<HotLocationBean> parseCursor(Cursor cursor) {
		// Stays null when the cursor is null, so callers must check before use.
		List<HotLocationBean> result = null;
		if (cursor != null) {
			result = new ArrayList<HotLocationBean>();
			while (cursor.moveToNext()) {
				HotLocationBean bean = new HotLocationBean();
				// Each field checks its column separately; an absent column yields -1 for ids and
				// an empty string otherwise.
				bean.pId = Arrays.asList(cursor.getColumnNames()).contains(
						"pId") ? cursor.getInt(cursor.getColumnIndex("pId"))
						: -1;
				bean.pJianpin = Arrays.asList(cursor.getColumnNames()).contains(
						"pJianpin") ? cursor.getString(cursor
						.getColumnIndex("pJianpin")) : "";
				bean.pName = Arrays.asList(cursor.getColumnNames())
						.contains("pName") ? cursor.getString(cursor
						.getColumnIndex("pName")) : "";
				bean.pPinyin = Arrays.asList(cursor.getColumnNames()).contains(
						"pPinyin") ? cursor.getString(cursor
						.getColumnIndex("pPinyin")) : "";

				bean.cId = Arrays.asList(cursor.getColumnNames()).contains(
						"cId") ? cursor.getInt(cursor.getColumnIndex("cId"))
						: -1;
				bean.cJianpin = Arrays.asList(cursor.getColumnNames()).contains(
						"cJianpin") ? cursor.getString(cursor
						.getColumnIndex("cJianpin")) : "";
				bean.cName = Arrays.asList(cursor.getColumnNames())
						.contains("cName") ? cursor.getString(cursor
						.getColumnIndex("cName")) : "";
				bean.cPinyin = Arrays.asList(cursor.getColumnNames()).contains(
						"cPinyin") ? cursor.getString(cursor
						.getColumnIndex("cPinyin")) : "";

				result.add(bean);
			}
		}
		return result;
	}

	public ContentValues parseContentValues() {
		ContentValues values = new ContentValues();
		// Both ids use -1 for absent; a bean from parseJson with no l1Id or l2Id holds 0 instead,
		// and 0 is written.
		if (pId != -1) {
			values.put("pId", pId);
		}
		if (!StrUtil.isEmpty(pJianpin)) {
			values.put("pJianpin", pJianpin);
		}
		if (!StrUtil.isEmpty(pName)) {
			values.put("pName", pName);
		}
		if (!StrUtil.isEmpty(pPinyin)) {
			values.put("pPinyin", pPinyin);
		}
		if (cId != -1) {
			values.put("cId", cId);
		}
		// The lowercased jianpin from parseJson is stored as is; cursor rows return whatever case
		// was saved.
		if (!StrUtil.isEmpty(cJianpin)) {
			values.put("cJianpin", cJianpin);
		}
		if (!StrUtil.isEmpty(cName)) {
			values.put("cName", cName);
		}
		if (!StrUtil.isEmpty(cPinyin)) {
			values.put("cPinyin", cPinyin);
		}
		return values;
	}

	/**
	 * Lists all eight fields, covering both levels.
	 */
	@Override
	public String toString() {
		return "HotLocationBean [pId=" + pId + ", pJianpin=" + pJianpin
				+ ", pName=" + pName + ", pPinyin=" + pPinyin + ", cId=" + cId
				+ ", cJianpin=" + cJianpin + ", cName=" + cName + ", cPinyin="
				+ cPinyin + "]";
	}

}
