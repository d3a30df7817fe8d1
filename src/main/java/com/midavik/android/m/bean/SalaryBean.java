/*
 * Holds one expected-salary option as an id and a text label, read from server JSON or database
 * rows and written back as ContentValues.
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
 * 描述: 期望薪资
 */
public class SalaryBean implements Serializable{

	/**
	 * 期望薪资ID
	 */
	public int id;
	/**
	 * 期望薪资
	 */
	public String salary;

	public void parseJson(JSONObject jsonObject){
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			salary = jsonObject.optString("salary");
		}
	}
	
	/**
	 * 从数据库 cursor 中读取解析
	 * @param cursor
	 * @return
	 */
	public static List<SalaryBean> parseCursor(Cursor cursor){
		// A null cursor gives null; otherwise there is one bean per remaining row, with -1 or an
		// empty string for a missing id or salary column.
		List<SalaryBean> list = null;
		if(null != cursor){
			list = new ArrayList<SalaryBean>();
			while(cursor.moveToNext()){
				SalaryBean bean = new SalaryBean();
				
				bean.id = Arrays.asList(cursor.getColumnNames()).contains("id") ?
						cursor.getInt(cursor.getColumnIndex("id")) : -1 ;
								
				bean.salary = Arrays.asList(cursor.getColumnNames()).contains("salary") ?
						cursor.getString(cursor.getColumnIndex("salary")) : "" ;
								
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
		// Only salary is written and id is never put, so an empty salary yields empty
		// ContentValues.
		if(!StrUtil.isEmpty(salary)){
			values.put("salary", salary);
		}
		return values;
	}
}
