/*
 * Holds one professional-skill entry across three levels, each an id and a name, read from
 * database rows and written as ContentValues.
 */
package com.midavik.android.m.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.midavik.android.common.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 描述:专业技能
 */
public class SkillBean implements Serializable {

	public int l1id ;
	public String l1name;

	public int l2id;
	public String l2name;
	
	public int l3id;
	public String l3name;

	/**
	 * Returns an empty list, never null, for a null cursor. A missing id column gives -1 and a
	 * missing name column gives an empty string.
	 */
	public static List<SkillBean> parseCursor(Cursor cursor){
		List<SkillBean> list = new ArrayList<SkillBean>();
		if(null != cursor){
			while(cursor.moveToNext()){
				SkillBean bean = new SkillBean();
				
				bean.l1id = Arrays.asList(cursor.getColumnNames()).contains("l1id") ? 
						cursor.getInt(cursor.getColumnIndex("l1id")) : -1 ;
				
				bean.l1name = Arrays.asList(cursor.getColumnNames()).contains("l1name") ?
						cursor.getString(cursor.getColumnIndex("l1name")) : "";
						
				bean.l2id = Arrays.asList(cursor.getColumnNames()).contains("l2id") ? 
								cursor.getInt(cursor.getColumnIndex("l2id")) : -1 ;
								
				bean.l2name = Arrays.asList(cursor.getColumnNames()).contains("l2name") ?
						cursor.getString(cursor.getColumnIndex("l2name")) : "";			
				 
				
				bean.l3id = Arrays.asList(cursor.getColumnNames()).contains("l3id") ? 
						cursor.getInt(cursor.getColumnIndex("l3id")) : -1 ;
						
				bean.l3name = Arrays.asList(cursor.getColumnNames()).contains("l3name") ?
						cursor.getString(cursor.getColumnIndex("l3name")) : "";			
				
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
		// All three levels write to the same two keys, id and name, and ContentValues.put replaces
		// an earlier value for a key. The last level with an id other than -1, or with a non-empty
		// name, therefore decides what is stored.
		ContentValues values = new ContentValues();
		
		//一级
		if(l1id != -1){
			values.put("id", l1id);
		}
		if(!StrUtil.isEmpty(l1name)){
			values.put("name", l1name);
		}
		
		//二级
		if(l2id != -1){
			values.put("id", l2id);
		}
		if(!StrUtil.isEmpty(l2name)){
			values.put("name", l2name);
		}
		
		//三级
		if(l3id != -1){
			values.put("id", l3id);
		}
		if(!StrUtil.isEmpty(l3name)){
			values.put("name", l3name);
		}
		
		return values;
	}
}
