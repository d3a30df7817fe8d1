/*
 * Maps rows with id and name columns to beans and back to ContentValues, using "-1" for an absent
 * id and "" for an absent name.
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
 * 等级实体类
 */
public class LevelBean implements Serializable
{
	public String id;
	public String name;
	
	/** ======================== get、set=====================*/

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
	
	/**
	 * 解析cursor
	 * @param cursor
	 */
	public static List<LevelBean> parseCursor(Cursor cursor)
	{
		List<LevelBean> result = null;
		if (cursor != null)
		{
			result = new ArrayList<LevelBean>();
			// Reads from the cursor's current position and leaves it open. A null cursor gives
			// null and no rows give an empty list.
			while(cursor.moveToNext())
			{
				LevelBean bean = new LevelBean();
				bean.id = Arrays.asList(cursor.getColumnNames()).contains("id")?cursor.getString(cursor.getColumnIndex("id")):"-1";
				bean.name = Arrays.asList(cursor.getColumnNames()).contains("name")?cursor.getString(cursor.getColumnIndex("name")):"";
				result.add(bean);
			}
		}
		return result;
	}
	
	public ContentValues parseContentValues()
	{
		ContentValues cv = new ContentValues();
		
		// id must be non-null here. A "-1" id or an empty name is left out of the values.
		if (!id.equals("-1"))
			cv.put("id", id);
		if (!StrUtil.isEmpty(name))
			cv.put("name", name);
		
		return cv;
	}
}
