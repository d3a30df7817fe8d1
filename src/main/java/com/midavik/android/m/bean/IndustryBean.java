/*
 * Holds a two-level pairing of id, Jianpin, name and Pinyin values, with the first level in the f
 * fields and the second in the c fields. parseJson fills them from l1 and l2 keys, parseCursor
 * builds a list from database rows, and parseContentValues turns one back into column values. On
 * the cursor and write side, -1 marks an absent id and "" marks absent text, and such values are
 * left out when writing.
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
 * 行业实体类
 * 
 */
public class IndustryBean implements Serializable
{
	private static final long serialVersionUID = -948770204647820684L;
	public int fId;
	public String fJianpin;
	public String fName;
	public String fPinyin;
	
	public int cId;
	public String cJianpin;
	public String cName;
	public String cPinyin;
	
	/**
	 * 解析json
	 * @param data
	 */
	public void parseJson(JSONObject data)
	{
		// A null object leaves every field untouched. Missing keys give 0 for the ids and "" for
		// the strings, not the -1 the cursor path uses, so a 0 id is later written.
		if (data!=null)
		{
			fId = data.optInt("l1Id");
			fJianpin = data.optString("l1Jianpin");
			fName = data.optString("l1Name");
			fPinyin = data.optString("l1Pinyin");

			cId = data.optInt("l2Id");
			cJianpin = data.optString("l2Jianpin");
			cName = data.optString("l2Name");
			cPinyin = data.optString("l2Pinyin");
		}
	}
	
	/**
	 * 解析cursor
	 * @param cursor
	 */
	public static List<IndustryBean> parseCursor(Cursor cursor)
	{
		List<IndustryBean> result = null;
		if (cursor != null)
		{
			result = new ArrayList<IndustryBean>();
			// Reads from the cursor's current position to its end and does not close it. A null
			// cursor gives null and a cursor with no rows gives an empty list.
			while(cursor.moveToNext())
			{
				IndustryBean bean = new IndustryBean();
				// Each column is looked up by name, so a query that selects only some columns
				// still works: an absent id column yields -1 and an absent text column yields "".
				bean.fId = Arrays.asList(cursor.getColumnNames()).contains("fId")?cursor.getInt(cursor.getColumnIndex("fId")):-1;
				bean.fJianpin = Arrays.asList(cursor.getColumnNames()).contains("fJianpin")?cursor.getString(cursor.getColumnIndex("fJianpin")):"";
				bean.fName = Arrays.asList(cursor.getColumnNames()).contains("fName")?cursor.getString(cursor.getColumnIndex("fName")):"";
				bean.fPinyin = Arrays.asList(cursor.getColumnNames()).contains("fPinyin")?cursor.getString(cursor.getColumnIndex("fPinyin")):"";

				bean.cId = Arrays.asList(cursor.getColumnNames()).contains("cId")?cursor.getInt(cursor.getColumnIndex("cId")):-1;
				bean.cJianpin = Arrays.asList(cursor.getColumnNames()).contains("cJianpin")?cursor.getString(cursor.getColumnIndex("cJianpin")):"";
				bean.cName = Arrays.asList(cursor.getColumnNames()).contains("cName")?cursor.getString(cursor.getColumnIndex("cName")):"";
				bean.cPinyin = Arrays.asList(cursor.getColumnNames()).contains("cPinyin")?cursor.getString(cursor.getColumnIndex("cPinyin")):"";
				
				result.add(bean);
			}
		}
		return result;
	}
	
	public ContentValues parseContentValues()
	{
		ContentValues cv = new ContentValues();
		
		// A bean read with fId -1 and fName "IT" gives values holding only fName.
		if (fId != -1)
			cv.put("fId", fId);
		if (!StrUtil.isEmpty(fJianpin))
			cv.put("fJianpin", fJianpin);
		if (!StrUtil.isEmpty(fName))
			cv.put("fName", fName);
		if (!StrUtil.isEmpty(fPinyin))
			cv.put("fPinyin", fPinyin);
		
		if (cId != -1)
			cv.put("cId", cId);
		if (!StrUtil.isEmpty(cJianpin))
			cv.put("cJianpin", cJianpin);
		if (!StrUtil.isEmpty(cName))
			cv.put("cName", cName);
		if (!StrUtil.isEmpty(cPinyin))
			cv.put("cPinyin", cPinyin);
		
		return cv;
	}
	@Override
	public String toString() {
		return "IndustryBean [fId=" + fId + ", fJianpin=" + fJianpin
				+ ", fName=" + fName + ", fPinyin=" + fPinyin + ", cId="
				+ cId + ", cJianpin=" + cJianpin + ", cName=" + cName
				+ ", cPinyin=" + cPinyin + "]";
	}
	
	
}
