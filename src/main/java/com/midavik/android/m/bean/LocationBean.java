/*
 * Holds a three-level pairing of id, Jianpin, name and Pinyin values, kept in the p, c and a
 * fields. parseJson fills them from l1, l2 and l3 keys, parseCursor builds a list from rows by
 * column name, and parseContentValues turns one back into column values. On the cursor and write
 * side, -1 stands for an absent id and "" for absent text, and such values are skipped when
 * writing.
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
 * 区域实体类
 * 
 */
public class LocationBean implements Serializable
{

	private static final long serialVersionUID = 4393680959254427770L;
	public int pId;
	public String pJianpin;
	public String pName;
	public String pPinyin;
	
	public int cId;
	public String cJianpin;
	public String cName;
	public String cPinyin;
	
	public int aId;
	public String aJianpin;
	public String aName;
	public String aPinyin;
	
	/**
	 * 解析json
	 * @param data
	 */
	public void parseJson(JSONObject data)
	{
		if (data!=null)
		{
			pId = data.optInt("l1Id");
			pJianpin = data.optString("l1Jianpin");
			// The p and c Jianpin values are lowercased. optString returns "" rather than null for
			// a missing key, so toLowerCase always receives a string. The a-level Jianpin is
			// stored as received.
			pJianpin = pJianpin.toLowerCase();
			pName = data.optString("l1Name");
			pPinyin = data.optString("l1Pinyin");

			cId = data.optInt("l2Id");
			cJianpin = data.optString("l2Jianpin");
			cJianpin = cJianpin.toLowerCase();
			cName = data.optString("l2Name");
			cPinyin = data.optString("l2Pinyin");
			
			// Missing l3 keys give aId 0 and empty strings, not the -1 the cursor path uses, so a
			// 0 id is later written.
			aId = data.optInt("l3Id");
			aJianpin = data.optString("l3Jianpin");
			aName = data.optString("l3Name");
			aPinyin = data.optString("l3Pinyin");
		}
	}
	
	/**
	 * 解析cursor
	 * @param cursor
	 */
	public static List<LocationBean> parseCursor(Cursor cursor)
	{
		List<LocationBean> result = null;
		if (cursor != null)
		{
			result = new ArrayList<LocationBean>();
			// Reads from the cursor's current position to its end and does not close it. A null
			// cursor gives null and a cursor with no rows gives an empty list.
			while(cursor.moveToNext())
			{
				LocationBean bean = new LocationBean();
				// Each value is fetched only if its column exists. A query selecting only pId and
				// pName leaves the c and a ids at -1 and their strings empty.
				bean.pId = Arrays.asList(cursor.getColumnNames()).contains("pId")?cursor.getInt(cursor.getColumnIndex("pId")):-1;
				bean.pJianpin = Arrays.asList(cursor.getColumnNames()).contains("pJianpin")?cursor.getString(cursor.getColumnIndex("pJianpin")):"";
				bean.pName = Arrays.asList(cursor.getColumnNames()).contains("pName")?cursor.getString(cursor.getColumnIndex("pName")):"";
				bean.pPinyin = Arrays.asList(cursor.getColumnNames()).contains("pPinyin")?cursor.getString(cursor.getColumnIndex("pPinyin")):"";

				bean.cId = Arrays.asList(cursor.getColumnNames()).contains("cId")?cursor.getInt(cursor.getColumnIndex("cId")):-1;
				bean.cJianpin = Arrays.asList(cursor.getColumnNames()).contains("cJianpin")?cursor.getString(cursor.getColumnIndex("cJianpin")):"";
				bean.cName = Arrays.asList(cursor.getColumnNames()).contains("cName")?cursor.getString(cursor.getColumnIndex("cName")):"";
				bean.cPinyin = Arrays.asList(cursor.getColumnNames()).contains("cPinyin")?cursor.getString(cursor.getColumnIndex("cPinyin")):"";
				
				bean.aId = Arrays.asList(cursor.getColumnNames()).contains("aId")?cursor.getInt(cursor.getColumnIndex("aId")):-1;
				bean.aJianpin = Arrays.asList(cursor.getColumnNames()).contains("aJianpin")?cursor.getString(cursor.getColumnIndex("aJianpin")):"";
				bean.aName = Arrays.asList(cursor.getColumnNames()).contains("aName")?cursor.getString(cursor.getColumnIndex("aName")):"";
				bean.aPinyin = Arrays.asList(cursor.getColumnNames()).contains("aPinyin")?cursor.getString(cursor.getColumnIndex("aPinyin")):"";
				
				result.add(bean);
			}
		}
		return result;
	}
	
	public ContentValues parseContentValues()
	{
		ContentValues cv = new ContentValues();
		
		// For that partial row, the result holds only pId and pName, provided they are set.
		if (pId != -1)
			cv.put("pId", pId);
		if (!StrUtil.isEmpty(pJianpin))
			cv.put("pJianpin", pJianpin);
		if (!StrUtil.isEmpty(pName))
			cv.put("pName", pName);
		if (!StrUtil.isEmpty(pPinyin))
			cv.put("pPinyin", pPinyin);
		
		if (cId != -1)
			cv.put("cId", cId);
		if (!StrUtil.isEmpty(cJianpin))
			cv.put("cJianpin", cJianpin);
		if (!StrUtil.isEmpty(cName))
			cv.put("cName", cName);
		if (!StrUtil.isEmpty(cPinyin))
			cv.put("cPinyin", cPinyin);
		
		if (aId != -1)
			cv.put("aId", aId);
		if (!StrUtil.isEmpty(aJianpin))
			cv.put("aJianpin", aJianpin);
		if (!StrUtil.isEmpty(aName))
			cv.put("aName", aName);
		if (!StrUtil.isEmpty(aPinyin))
			cv.put("aPinyin", aPinyin);
		
		return cv;
	}

	@Override
	public String toString() {
		return "LocationBean [pId=" + pId + ", pJianpin=" + pJianpin
				+ ", pName=" + pName + ", pPinyin=" + pPinyin + ", cId=" + cId
				+ ", cJianpin=" + cJianpin + ", cName=" + cName + ", cPinyin="
				+ cPinyin + ", aId=" + aId + ", aJianpin=" + aJianpin
				+ ", aName=" + aName + ", aPinyin=" + aPinyin + "]";
	}
	
	
}
