/*
 * Holds one three-level position entry and converts it between JSON, database cursor rows and
 * ContentValues. The JSON key prefixes l1, l2 and l3 map to the field and column prefixes f, c and
 * j. parseCursor marks absent columns with -1 or "". parseContentValues leaves out any id equal to
 * -1, so ids from absent columns are not written.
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

public class NewPositionBean implements Serializable {
    private static final long serialVersionUID = 4863154367247667062L;
    public int fId;
    public String fJianpin;
    public String fName;
    public String fPinyin;
    public int cId;
    public String cJianpin;
    public String cName;
    public String cPinyin;
    public int jId;
    public String jJianpin;
    public String jName;
    public String jPinyin;

    /**
     * Unlike NewIndustryBean, jianpin values keep the case the JSON sends. Missing ids become 0
     * and missing strings become "". A null object leaves every field at its default, 0 or null.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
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
     * 解析本地数据库
     * @param cursor
     * @return
     */
    public static List<NewPositionBean> parseCursor(Cursor cursor){
        // Returns null when the cursor is null and an empty list when no rows remain. Rows are
        // read from the cursor's current position, and the cursor is not closed here.
        List<NewPositionBean> newPositionBeans = null;
        if(cursor != null){
            newPositionBeans = new ArrayList<NewPositionBean>();
            while(cursor.moveToNext()){
                NewPositionBean bean = new NewPositionBean();
                // Every field repeats the column-name check, so a query may select any subset of
                // the twelve columns. For example, selecting only jId and jName yields fId -1, cId
                // -1 and "" for the other strings.
                bean.fId = Arrays.asList(cursor.getColumnNames()).contains("fId") ? cursor.getInt(cursor.getColumnIndex("fId")) : -1;
                bean.fJianpin = Arrays.asList(cursor.getColumnNames()).contains("fJianpin") ? cursor.getString(cursor.getColumnIndex("fJianpin")) : "";
                bean.fName = Arrays.asList(cursor.getColumnNames()).contains("fName") ? cursor.getString(cursor.getColumnIndex("fName")) : "";
                bean.fPinyin = Arrays.asList(cursor.getColumnNames()).contains("fPinyin") ? cursor.getString(cursor.getColumnIndex("fPinyin")) : "";
                bean.cId = Arrays.asList(cursor.getColumnNames()).contains("cId") ? cursor.getInt(cursor.getColumnIndex("cId")) : -1;
                bean.cJianpin = Arrays.asList(cursor.getColumnNames()).contains("cJianpin") ? cursor.getString(cursor.getColumnIndex("cJianpin")) : "";
                bean.cName = Arrays.asList(cursor.getColumnNames()).contains("cName") ? cursor.getString(cursor.getColumnIndex("cName")) : "";
                bean.cPinyin = Arrays.asList(cursor.getColumnNames()).contains("cPinyin") ? cursor.getString(cursor.getColumnIndex("cPinyin")) : "";
                bean.jId = Arrays.asList(cursor.getColumnNames()).contains("jId") ? cursor.getInt(cursor.getColumnIndex("jId")) : -1;
                bean.jJianpin = Arrays.asList(cursor.getColumnNames()).contains("jJianpin") ? cursor.getString(cursor.getColumnIndex("jJianpin")) : "";
                bean.jName = Arrays.asList(cursor.getColumnNames()).contains("jName") ? cursor.getString(cursor.getColumnIndex("jName")) : "";
                bean.jPinyin = Arrays.asList(cursor.getColumnNames()).contains("jPinyin") ? cursor.getString(cursor.getColumnIndex("jPinyin")) : "";
                newPositionBeans.add(bean);
            }
        }
        return newPositionBeans;
    }
    /**
     * 解析需要插入的值
     * @return
     */
    public ContentValues parseContentValues(){
        ContentValues values = new ContentValues();
        // Each of the three levels is added by the same rules: an id only when it is not -1, and a
        // string only when StrUtil.isEmpty rejects it. A bean from parseJson with a missing l3Id
        // therefore still writes jId 0.
        if(fId != -1) values.put("fId",fId);
        if(!StrUtil.isEmpty(fJianpin)) values.put("fJianpin",fJianpin);
        if(!StrUtil.isEmpty(fName)) values.put("fName",fName);
        if(!StrUtil.isEmpty(fPinyin)) values.put("fPinyin",fPinyin);

        if(cId != -1) values.put("cId",cId);
        if(!StrUtil.isEmpty(cJianpin)) values.put("cJianpin",cJianpin);
        if(!StrUtil.isEmpty(cName)) values.put("cName",cName);
        if(!StrUtil.isEmpty(cPinyin)) values.put("cPinyin",cPinyin);

        if(jId != -1) values.put("jId",jId);
        if(!StrUtil.isEmpty(jJianpin)) values.put("jJianpin",jJianpin);
        if(!StrUtil.isEmpty(jName)) values.put("jName",jName);
        if(!StrUtil.isEmpty(jPinyin)) values.put("jPinyin",jPinyin);
        return values;
    }
}
