/*
 * Holds one three-level selection, each level with an id, initials, a Chinese name and the full
 * pinyin, and moves it between three forms. parseJson fills the fields from server JSON keys
 * prefixed l1, l2 and l3. parseCursor builds beans from database columns named after the fields.
 * parseContentValues writes back, under those same column names, only the fields that hold a
 * value, so a bean read from a cursor can be written again unchanged.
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
 * 
 * 描述:省市和意向职位
 */
public class PositionBean implements Serializable {
	
	/**
	 * 一级菜单ID
	 */
	public int fId;
	/**
	 * 一级菜单简拼
	 */
	public String fJianpin;
	/**
	 * 一级菜单汉字名称
	 */
	public String fName;
	/**
	 * 一级菜单全拼
	 */
	public String fPinyin;
	/**
	 * 二级菜单Id
	 */
	public int cId;
	/**
	 * 二级菜单简拼
	 */
	public String cJianpin;
	/**
	 * 二级菜单汉字
	 */
	public String cName;
	/**
	 * 二级菜单全拼
	 */
	public String cPinyin;
	/**
	 *  三级菜单Id
	 */
	public int jId;
	/**
	 * 三级菜单简拼
	 */
	public String jJianpin;
	/**
	 * 三级菜单汉字
	 */
	public String jName;
	/**
	 * 三级菜单全拼
	 */
	public String jPinyin;
	private static final long serialVersionUID = 4863154367247667062L;
	public void parseJson(JSONObject jsonObject){
		if (jsonObject != null) {
			// optInt gives 0, not -1, when a key is missing, so a JSON-built bean with no l1Id
			// still passes the -1 check in parseContentValues and writes fId as 0. optString gives
			// an empty string for a missing key, and empty strings are skipped there.
			fId = jsonObject.optInt("l1Id");
			fJianpin = jsonObject.optString("l1Jianpin");
			fName = jsonObject.optString("l1Name");
			fPinyin = jsonObject.optString("l1Pinyin");
		
			cId = jsonObject.optInt("l2Id");
			cJianpin = jsonObject.optString("l2Jianpin");
			cName = jsonObject.optString("l2Name");
			cPinyin = jsonObject.optString("l2Pinyin");
			
			jId = jsonObject.optInt("l3Id");
			jJianpin = jsonObject.optString("l3Jianpin");
			jName = jsonObject.optString("l3Name");
			jPinyin = jsonObject.optString("l3Pinyin");
		}
	}
	
	/**
	 * 从数据库 cursor 中读取解析
	 * @param cursor
	 * @return
	 */
	public static List<PositionBean> parseCursor(Cursor cursor){
		// Returns null for a null cursor and an empty list when no rows remain. Reading starts
		// from the cursor's current position, so a fresh cursor, which sits before the first row,
		// yields every row. The cursor is left open.
		List<PositionBean> list = null;
		if(null != cursor){
			list = new ArrayList<PositionBean>();
			while(cursor.moveToNext()){
				PositionBean bean = new PositionBean();
				
				// Each field is read only when its column is present in the result. An absent int
				// column gives -1 and an absent text column gives an empty string, and these are
				// exactly the values parseContentValues leaves out. For example, a query selecting
				// only fId and fName gives cId and jId of -1, so neither is written back.
				bean.fId = Arrays.asList(cursor.getColumnNames()).contains("fId") ? 
						cursor.getInt(cursor.getColumnIndex("fId")) : -1;
				
				bean.fJianpin = Arrays.asList(cursor.getColumnNames()).contains("fJianpin") ?
						cursor.getString(cursor.getColumnIndex("fJianpin")) : "";
				
				bean.fName = Arrays.asList(cursor.getColumnNames()).contains("fName") ?
						cursor.getString(cursor.getColumnIndex("fName")) : "";
						
				bean.fPinyin = Arrays.asList(cursor.getColumnNames()).contains("fPinyin") ?
						cursor.getString(cursor.getColumnIndex("fPinyin")) : "";
				
				
				bean.cId = Arrays.asList(cursor.getColumnNames()).contains("cId") ? 
						cursor.getInt(cursor.getColumnIndex("cId")) : -1;
				
				bean.cJianpin = Arrays.asList(cursor.getColumnNames()).contains("cJianpin") ?
						cursor.getString(cursor.getColumnIndex("cJianpin")) : "";
				
				bean.cName = Arrays.asList(cursor.getColumnNames()).contains("cName") ?
						cursor.getString(cursor.getColumnIndex("cName")) : "";
				
				bean.cPinyin = Arrays.asList(cursor.getColumnNames()).contains("cPinyin") ?
						cursor.getString(cursor.getColumnIndex("cPinyin")) : "";
				
				bean.jId = Arrays.asList(cursor.getColumnNames()).contains("jId") ? 
						cursor.getInt(cursor.getColumnIndex("jId")) : -1;
				
				bean.jJianpin = Arrays.asList(cursor.getColumnNames()).contains("jJianpin") ?
						cursor.getString(cursor.getColumnIndex("jJianpin")) : "";				
				
				bean.jName = Arrays.asList(cursor.getColumnNames()).contains("jName") ?
						cursor.getString(cursor.getColumnIndex("jName")) : "";
				
				bean.jPinyin = Arrays.asList(cursor.getColumnNames()).contains("jPinyin") ?
						cursor.getString(cursor.getColumnIndex("jPinyin")) : "";
				
				list.add(bean);
			}
		}
		return list;
	}
	
	/**
	 * 转换成ContentValues形式
	 * @return
	 */
	public ContentValues parseContentValues(){
		ContentValues values = new ContentValues();
		
		// -1 marks an id with no value; any other number, including 0, is written.
		if(fId != -1){
			values.put("fId", fId);
		}
		
		// Text fields are written only when StrUtil.isEmpty reports them non-empty, so the
		// returned ContentValues may hold any subset of the twelve columns, or none.
		if(!StrUtil.isEmpty(fJianpin)){
			values.put("fJianpin", fJianpin);
		}
		
		if (!StrUtil.isEmpty(fName)) {
			values.put("fName", fName);
		}
		
		if (!StrUtil.isEmpty(fPinyin)) {
			values.put("fPinyin", fPinyin);
		}
		
		if(cId != -1){
			values.put("cId", cId);
		}
		if(!StrUtil.isEmpty(cJianpin)){
			values.put("cJianpin", cJianpin);
		}
		
		if (!StrUtil.isEmpty(cName)) {
			values.put("cName", cName);
		}
		
		if (!StrUtil.isEmpty(cPinyin)) {
			values.put("cPinyin", cPinyin);
		}
	
		
		if(jId != -1){
			values.put("jId", jId);
		}
		if(!StrUtil.isEmpty(jJianpin)){
			values.put("jJianpin", jJianpin);
		}
		
		if (!StrUtil.isEmpty(jName)) {
			values.put("jName", jName);
		}
		
		if (!StrUtil.isEmpty(jPinyin)) {
			values.put("jPinyin", jPinyin);
		}
		
		return values;
	}
}
