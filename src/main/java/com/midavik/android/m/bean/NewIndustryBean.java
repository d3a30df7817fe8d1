/*
 * Holds one two-level industry entry, with the l1 level in f fields and the l2 level in c fields,
 * and converts it between JSON, cursor rows and ContentValues. JSON keys use l1 and l2 prefixes
 * while database columns use f and c, so parseJson maps l1Id to fId and l2Id to cId. Absent cursor
 * columns become -1 or "", and parseContentValues skips any id of -1.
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

public class NewIndustryBean implements Serializable {
    public int fId;
    public String fJianpin;
    public String fName;
    public String fPinyin;
    public int cId;
    public String cJianpin;
    public String cName;
    public String cPinyin;

    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            fId = jsonObject.optInt("l1Id");
            fJianpin = jsonObject.optString("l1Jianpin");
            // Both jianpin strings are lowercased only when they come from JSON. optString yields
            // "" for a missing key, so toLowerCase never receives null. Example: "l1Jianpin":"AB"
            // is stored as "ab".
            fJianpin = fJianpin.toLowerCase();
            fName = jsonObject.optString("l1Name");
            fPinyin = jsonObject.optString("l1Pinyin");
            // A missing l2Id becomes 0, which parseContentValues still writes because it skips
            // only -1.
            cId = jsonObject.optInt("l2Id");
            cJianpin = jsonObject.optString("l2Jianpin");
            cJianpin = cJianpin.toLowerCase();
            cName = jsonObject.optString("l2Name");
            cPinyin = jsonObject.optString("l2Pinyin");
        }
    }

    /**
     * 解析本地数据库
     * @param cursor
     * @return
     */
    public static List<NewIndustryBean> parseCursor(Cursor cursor){
        // Returns null for a null cursor and an empty list when there are no rows. The cursor
        // moves forward from where it stands and is left open for the caller.
        List<NewIndustryBean> newIndustryBeans = null;
        if(cursor != null){
            newIndustryBeans = new ArrayList<NewIndustryBean>();
            while(cursor.moveToNext()){
                NewIndustryBean bean = new NewIndustryBean();
                // Each column is looked up by name after a fresh presence check. A query lacking
                // the c columns therefore still parses, giving cId -1 and empty c strings.
                bean.fId = Arrays.asList(cursor.getColumnNames()).contains("fId") ? cursor.getInt(cursor.getColumnIndex("fId")) : -1;
                bean.fJianpin = Arrays.asList(cursor.getColumnNames()).contains("fJianpin") ? cursor.getString(cursor.getColumnIndex("fJianpin")) : "";
                bean.fName = Arrays.asList(cursor.getColumnNames()).contains("fName") ? cursor.getString(cursor.getColumnIndex("fName")) : "";
                bean.fPinyin = Arrays.asList(cursor.getColumnNames()).contains("fPinyin") ? cursor.getString(cursor.getColumnIndex("fPinyin")) : "";
                bean.cId = Arrays.asList(cursor.getColumnNames()).contains("cId") ? cursor.getInt(cursor.getColumnIndex("cId")) : -1;
                bean.cJianpin = Arrays.asList(cursor.getColumnNames()).contains("cJianpin") ? cursor.getString(cursor.getColumnIndex("cJianpin")) : "";
                bean.cName = Arrays.asList(cursor.getColumnNames()).contains("cName") ? cursor.getString(cursor.getColumnIndex("cName")) : "";
                bean.cPinyin = Arrays.asList(cursor.getColumnNames()).contains("cPinyin") ? cursor.getString(cursor.getColumnIndex("cPinyin")) : "";
                newIndustryBeans.add(bean);
            }
        }
        return newIndustryBeans;
    }
    /**
     * 解析需要插入的值
     * @return
     */
    public ContentValues parseContentValues(){
        ContentValues values = new ContentValues();
        if(fId != -1) values.put("fId",fId);
        if(!StrUtil.isEmpty(fJianpin)) values.put("fJianpin",fJianpin);
        if(!StrUtil.isEmpty(fName)) values.put("fName",fName);
        if(!StrUtil.isEmpty(fPinyin)) values.put("fPinyin",fPinyin);

        // The c block follows the same rules as the f block, so a bean read from a cursor without
        // a cId column gets no cId entry.
        if(cId != -1) values.put("cId",cId);
        if(!StrUtil.isEmpty(cJianpin)) values.put("cJianpin",cJianpin);
        if(!StrUtil.isEmpty(cName)) values.put("cName",cName);
        if(!StrUtil.isEmpty(cPinyin)) values.put("cPinyin",cPinyin);
        return values;
    }
}
