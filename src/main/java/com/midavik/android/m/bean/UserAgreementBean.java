/*
 * Holds one agreement section with detail text, a name and a sort number, and moves it between
 * server JSON, database rows and ContentValues.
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
 * 描述:招聘者协议
 */
public class UserAgreementBean implements Serializable {
	private static final long serialVersionUID = 4979257325809483267L;
	
	
	/**
	 * 详细描述
	 */
	public String detail;
	/**
	 * 名字
	 */
	public String name;
	/**
	 * 排序数字
	 */
	public int sort;
	/**
	 * A missing sort key gives 0 here, which is not the -1 marker, so parseContentValues still
	 * writes it.
	 */
	public void parseJson(JSONObject jsonObject){
		if (jsonObject != null) {
			detail = jsonObject.optString("detail");
			name = jsonObject.optString("name");
			sort = jsonObject.optInt("sort");
		}
	}
	
	/**
	 * 从数据库 cursor 中读取解析
	 * @param cursor
	 * @return
	 */
	public static List<UserAgreementBean> parseCursor(Cursor cursor){
		// A null cursor gives null; otherwise there is one bean per remaining row. A missing sort
		// column gives -1 and missing text columns give empty strings, and parseContentValues then
		// leaves those out.
		List<UserAgreementBean> list =null;
		if(null != cursor){
			list = new ArrayList<UserAgreementBean>();
			while(cursor.moveToNext()){
				UserAgreementBean bean = new UserAgreementBean();
				
				bean.sort = Arrays.asList(cursor.getColumnNames()).contains("sort") ?
						cursor.getInt(cursor.getColumnIndex("sort")) : -1 ;
								
				bean.name = Arrays.asList(cursor.getColumnNames()).contains("name") ?
						cursor.getString(cursor.getColumnIndex("name")) : "" ;
						
				bean.detail = Arrays.asList(cursor.getColumnNames()).contains("detail") ?
						cursor.getString(cursor.getColumnIndex("detail")) : "" ;
				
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
		// -1 is the only sort value skipped. detail and name are put only when non-empty, so a
		// bean with nothing set yields empty ContentValues.
		if(sort != -1){
			values.put("sort", sort);
		}
		if(!StrUtil.isEmpty(name)){
			values.put("name", name);
		}
		if(!StrUtil.isEmpty(detail)){
			values.put("detail", detail);
		}
		return values;
	}
	
	@Override
	public String toString() {
		return "UserAgreementBean [detail=" + detail + ", name=" + name + ", sort=" + sort + "]";
	}
}
