/*
 * Holds one first-level filter entry and moves it between three forms: a JSON object with l1 keys,
 * a database cursor row, and ContentValues for inserting. parseCursor marks absent columns with -1
 * for the id and "" for strings. parseContentValues leaves out an id equal to -1, so an id from an
 * absent column is not written back.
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

public class NewFilterBean implements Serializable {
    private static final long serialVersionUID = -4491286528477125456L;
    public int l1Id;
    public String l1Jianpin;
    public String l1Name;
    public String l1Pinyin;

    /**
     * Missing numeric keys become 0 here, not -1, so an l1Id absent from the JSON is still put
     * into ContentValues as 0.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            l1Id = jsonObject.optInt("l1Id");
            l1Jianpin = jsonObject.optString("l1Jianpin");
            l1Name = jsonObject.optString("l1Name");
            l1Pinyin = jsonObject.optString("l1Pinyin");
        }
    }

    /**
     * 解析本地数据库
     * @param cursor
     * @return
     */
    public static List<NewFilterBean> parseCursor(Cursor cursor){
        // Returns null for a null cursor and an empty list when no rows remain. The cursor is
        // advanced from its current position and is not closed here, so the caller keeps ownership
        // of it.
        List<NewFilterBean> newFilterBeans = null;
        if(cursor != null){
            newFilterBeans = new ArrayList<NewFilterBean>();
            while(cursor.moveToNext()){
                NewFilterBean bean = new NewFilterBean();
                // Column presence is checked for each field, so a query that selects only some
                // columns still parses. For example, a row with only l1Id 5 gives l1Id 5 and ""
                // for the three strings.
                bean.l1Id = Arrays.asList(cursor.getColumnNames()).contains("l1Id") ? cursor.getInt(cursor.getColumnIndex("l1Id")) : -1;
                bean.l1Jianpin = Arrays.asList(cursor.getColumnNames()).contains("l1Jianpin") ? cursor.getString(cursor.getColumnIndex("l1Jianpin")) : "";
                bean.l1Name = Arrays.asList(cursor.getColumnNames()).contains("l1Name") ? cursor.getString(cursor.getColumnIndex("l1Name")) : "";
                bean.l1Pinyin = Arrays.asList(cursor.getColumnNames()).contains("l1Pinyin") ? cursor.getString(cursor.getColumnIndex("l1Pinyin")) : "";
                newFilterBeans.add(bean);
            }
        }
        return newFilterBeans;
    }

    /**
     * 解析需要插入的值
     * @return
     */
    public ContentValues parseContentValues(){
        ContentValues values = new ContentValues();
        if(l1Id != -1) values.put("l1Id",l1Id);
        if(!StrUtil.isEmpty(l1Jianpin)) values.put("l1Jianpin",l1Jianpin);
        if(!StrUtil.isEmpty(l1Name)) values.put("l1Name",l1Name);
        if(!StrUtil.isEmpty(l1Pinyin)) values.put("l1Pinyin",l1Pinyin);
        return values;
    }
}
