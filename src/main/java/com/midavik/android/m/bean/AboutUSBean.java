/*
 * Holds one about-us entry with detail, name and sort, and converts it from JSON, from database
 * cursor rows, and into ContentValues for storing.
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

public class AboutUSBean implements Serializable {
    private static final long serialVersionUID = -4812753136223333913L;

    public String detail;
    public String name;
    public int sort;


    /**
     * Null input leaves the fields unchanged. Missing keys become empty strings, and sort becomes
     * 0 through optString and optInt.
     */
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject!=null){
            detail = jsonObject.optString("detail");
            name = jsonObject.optString("name");
            sort = jsonObject.optInt("sort");
        }
    }

    /**
     * Returns null for a null cursor and an empty list for a cursor with no rows. Reading starts
     * at the cursor's current position via moveToNext, so rows already passed are skipped. A
     * missing column yields "" for strings, or -1 for sort.
     */
    public static List<AboutUSBean> parseCursor(Cursor cursor) {
        List<AboutUSBean> aboutUSBeanList = null;
        if (cursor!=null){
            aboutUSBeanList = new ArrayList<AboutUSBean>();
            while (cursor.moveToNext()) {
                AboutUSBean aboutUSBean = new AboutUSBean();
                aboutUSBean.detail = Arrays.asList(cursor.getColumnNames()).contains("detail")?cursor.getString(cursor.getColumnIndex("detail")):"";
                aboutUSBean.name = Arrays.asList(cursor.getColumnNames()).contains("name")?cursor.getString(cursor.getColumnIndex("name")):"";
                aboutUSBean.sort = Arrays.asList(cursor.getColumnNames()).contains("sort")?cursor.getInt(cursor.getColumnIndex("sort")):-1;

                aboutUSBeanList.add(aboutUSBean);
            }
        }
        return aboutUSBeanList;
    }


    /**
     * detail and name are left out when StrUtil.isEmpty rejects them. sort is tested through its
     * text form, so for example -1 is checked as "-1".
     */
    public  ContentValues  parseContentValues() {

        ContentValues contentValues = new ContentValues();
        if (!StrUtil.isEmpty(detail))
            contentValues.put("detail", detail);
        if (!StrUtil.isEmpty(name))
            contentValues.put("name", name);
        if (!StrUtil.isEmpty(""+sort))
            contentValues.put("sort", sort);
        return contentValues;
    }
}
