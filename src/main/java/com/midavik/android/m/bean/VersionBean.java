/*
 * Holds one record of version markers, mostly strings and one int (salaryDB), and converts it
 * between a JSON object, a database cursor, a Properties set and ContentValues for writing back.
 * Every field starts at "0" (salaryDB at 0), and the cursor and Properties readers fall back to
 * "0" as well, so data that was never loaded looks the same as a fresh bean. parseJson and
 * parseProperty fill this instance in place. parseCursor builds a new bean for each row.
 * parseContentValues writes only fields that are set, so a partly filled bean yields a partial
 * row.
 */
package com.midavik.android.m.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.midavik.android.common.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 本地数据库记录向量
 */
public class VersionBean implements Serializable {

    /**
     * Fixed so that instances serialized earlier can still be read back; changing it makes those
     * saved objects fail to deserialize.
     */
    private static final long serialVersionUID = 5719602812647195559L;

    /**
     * The "0" default is also the fallback used in parseCursor and parseProperty, so keep these in
     * step when adding a field.
     */
    public String aboutUS = "0";
    public String hotKeyWordDB = "0";
    public String hotLocationDB = "0";
    public String industryDB = "0";
    public String lastAppURL = "0";
    public String lastAppVer = "0";
    public String locationDB = "0";
    public String minAppVer = "0";
    public String positionDB = "0";
    public String filterDB = "0";
    public String auth = "0";
    public String welfare = "0";
    public String size = "0";
    public String newIndustry = "0";
    public String newPosition = "0";
    public String proSkill = "0";
    public String level = "0";
    public int salaryDB = 0;
    public String userAgreement = "0";//userAgreement 用户协议

    /**
     * A null json leaves every field unchanged. optString returns "" for a missing key, so a
     * missing "aboutUS" turns "0" into "". optInt returns 0. newIndustry and newPosition are not
     * read here and keep their previous values.
     */
    public void parseJson(JSONObject json) {
        if (json != null) {
            aboutUS = json.optString("aboutUS");
            hotKeyWordDB = json.optString("hotKeyWordDB");
            hotLocationDB = json.optString("hotLocationDB");
            industryDB = json.optString("industryDB");
            lastAppURL = json.optString("lastAppURL");
            lastAppVer = json.optString("lastAppVer");
            locationDB = json.optString("locationDB");
            minAppVer = json.optString("minAppVer");
            positionDB = json.optString("positionDB");
            filterDB = json.optString("filterDB");
            salaryDB = json.optInt("salaryDB");
            userAgreement = json.optString("userAgreement");
            size = json.optString("size");
            welfare = json.optString("welfare");
            auth = json.optString("auth");
            // The JSON key read here is the lowercase "proskill", while the cursor column and
            // property key use "proSkill".
            proSkill = json.optString("proskill");
            level = json.optString("level");
        }
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows, so callers must
     * check for null. Rows are read with moveToNext from the cursor's current position, and the
     * cursor is left open for the caller to close.
     */
    public static List<VersionBean> parseCursor(Cursor cursor) {
        List<VersionBean> beans = null;
        if (null != cursor && cursor.getCount() > 0) {
            beans = new ArrayList<VersionBean>();
            while (cursor.moveToNext()) {
                VersionBean bean = new VersionBean();
                // Each column is looked up by name first. A cursor without that column gives "0",
                // so tables that lack some of these columns still load. getString can return null
                // for an SQL NULL value.
                bean.aboutUS = Arrays.asList(cursor.getColumnNames()).contains("aboutUS") ? cursor.getString(cursor.getColumnIndex("aboutUS")) : "0";
                bean.hotKeyWordDB = Arrays.asList(cursor.getColumnNames()).contains("hotKeyWordDB") ? cursor.getString(cursor.getColumnIndex("hotKeyWordDB")) : "0";
                bean.hotLocationDB = Arrays.asList(cursor.getColumnNames()).contains("hotLocationDB") ? cursor.getString(cursor.getColumnIndex("hotLocationDB")) : "0";
                bean.industryDB = Arrays.asList(cursor.getColumnNames()).contains("industryDB") ? cursor.getString(cursor.getColumnIndex("industryDB")) : "0";
                bean.lastAppURL = Arrays.asList(cursor.getColumnNames()).contains("lastAppURL") ? cursor.getString(cursor.getColumnIndex("lastAppURL")) : "0";
                bean.lastAppVer = Arrays.asList(cursor.getColumnNames()).contains("lastAppVer") ? cursor.getString(cursor.getColumnIndex("lastAppVer")) : "0";
                bean.locationDB = Arrays.asList(cursor.getColumnNames()).contains("locationDB") ? cursor.getString(cursor.getColumnIndex("locationDB")) : "0";
                bean.minAppVer = Arrays.asList(cursor.getColumnNames()).contains("minAppVer") ? cursor.getString(cursor.getColumnIndex("minAppVer")) : "0";
                bean.positionDB = Arrays.asList(cursor.getColumnNames()).contains("positionDB") ? cursor.getString(cursor.getColumnIndex("positionDB")) : "0";
                bean.filterDB = Arrays.asList(cursor.getColumnNames()).contains("filterDB") ? cursor.getString(cursor.getColumnIndex("filterDB")) : "0";
                bean.salaryDB = Arrays.asList(cursor.getColumnNames()).contains("salaryDB") ? (cursor.getInt(cursor.getColumnIndex("salaryDB"))) : 0;
                bean.welfare = Arrays.asList(cursor.getColumnNames()).contains("welfare") ? cursor.getString(cursor.getColumnIndex("welfare")) : "0";
                bean.newIndustry = Arrays.asList(cursor.getColumnNames()).contains("newIndustry") ? cursor.getString(cursor.getColumnIndex("newIndustry")) : "0";
                bean.newPosition = Arrays.asList(cursor.getColumnNames()).contains("newPosition") ? cursor.getString(cursor.getColumnIndex("newPosition")) : "0";
                bean.proSkill = Arrays.asList(cursor.getColumnNames()).contains("proSkill") ? cursor.getString(cursor.getColumnIndex("proSkill")) : "0";
                bean.level = Arrays.asList(cursor.getColumnNames()).contains("level") ? cursor.getString(cursor.getColumnIndex("level")) : "0";
                bean.userAgreement = Arrays.asList(cursor.getColumnNames()).contains("userAgreement") ? cursor.getString(cursor.getColumnIndex("userAgreement")) : "0";
                bean.size = Arrays.asList(cursor.getColumnNames()).contains("size") ? cursor.getString(cursor.getColumnIndex("size")) : "0";
                bean.auth = Arrays.asList(cursor.getColumnNames()).contains("auth") ? cursor.getString(cursor.getColumnIndex("auth")) : "0";
                // Only size and auth are normalised. A null or "" value here becomes "0", so a
                // NULL size column ends up as "0", while the other string fields may stay null or
                // "".
                if (TextUtils.isEmpty(bean.size)) {
                    bean.size = "0";
                }
                if (TextUtils.isEmpty(bean.auth)) {
                    bean.auth = "0";
                }
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Builds the values for an insert or update. A string field is left out when StrUtil.isEmpty
     * says it is empty, so a bean filled by parseJson from JSON without "aboutUS" (value "")
     * produces no aboutUS entry. The default "0" is not empty and is written.
     */
    public ContentValues parseContentValues() {
        ContentValues contentValues = new ContentValues();
        if (!StrUtil.isEmpty(aboutUS)) {
            contentValues.put("aboutUS", aboutUS);
        }
        if (!StrUtil.isEmpty(hotKeyWordDB)) {
            contentValues.put("hotKeyWordDB", hotKeyWordDB);
        }
        if (!StrUtil.isEmpty(hotLocationDB)) {
            contentValues.put("hotLocationDB", hotLocationDB);
        }
        if (!StrUtil.isEmpty(welfare)) {
            contentValues.put("welfare", welfare);
        }

        if (!StrUtil.isEmpty(industryDB)) {
            contentValues.put("industryDB", industryDB);
        }
        if (!StrUtil.isEmpty(lastAppURL)) {
            contentValues.put("lastAppURL", lastAppURL);
        }
        if (!StrUtil.isEmpty(lastAppVer)) {
            contentValues.put("lastAppVer", lastAppVer);
        }
        if (!StrUtil.isEmpty(locationDB)) {
            contentValues.put("locationDB", locationDB);
        }
        if (!StrUtil.isEmpty(minAppVer)) {
            contentValues.put("minAppVer", minAppVer);
        }
        if (!StrUtil.isEmpty(positionDB)) {
            contentValues.put("positionDB", positionDB);
        }
        if (!StrUtil.isEmpty(filterDB)) {
            contentValues.put("filterDB", filterDB);
        }
        // A salaryDB of 0 is treated as unset and left out, so the value 0 cannot be written
        // through this method.
        if (salaryDB != 0) {
            contentValues.put("salaryDB", salaryDB);
        }
        if (!StrUtil.isEmpty(userAgreement)) {
            contentValues.put("userAgreement", userAgreement);
        }
        if (!StrUtil.isEmpty(auth)) {
            contentValues.put("auth", auth);
        }
        if (!StrUtil.isEmpty(size)) {
            contentValues.put("size", size);
        }
        //福利
        if (!StrUtil.isEmpty(welfare)) {
            contentValues.put("welfare", welfare);
        }
        if (!StrUtil.isEmpty(newIndustry)) {
            contentValues.put("newIndustry", newIndustry);
        }
        if (!StrUtil.isEmpty(newPosition)) {
            contentValues.put("newPosition", newPosition);
        }
        if (!StrUtil.isEmpty(proSkill)) {
            contentValues.put("proSkill", proSkill);
        }
        if (!StrUtil.isEmpty(level)) {
            contentValues.put("level", level);
        }
        return contentValues;
    }

    /**
     * Unlike parseJson, a missing key falls back to "0" here, and newIndustry and newPosition are
     * also read. A null props leaves the bean unchanged. Returns this so the call can be chained.
     */
    public VersionBean parseProperty(Properties props) {
        if (null != props) {
            aboutUS = props.getProperty("aboutUS", "0");
            hotKeyWordDB = props.getProperty("hotKeyWordDB", "0");
            hotLocationDB = props.getProperty("hotLocationDB", "0");
            industryDB = props.getProperty("industryDB", "0");
            lastAppURL = props.getProperty("lastAppURL", "0");
            lastAppVer = props.getProperty("lastAppVer", "0");
            locationDB = props.getProperty("locationDB", "0");
            minAppVer = props.getProperty("minAppVer", "0");
            positionDB = props.getProperty("positionDB", "0");
            filterDB = props.getProperty("filterDB", "0");
            auth = props.getProperty("auth", "0");
            welfare = props.getProperty("welfare", "0");
            size = props.getProperty("size", "0");
            newIndustry = props.getProperty("newIndustry", "0");
            newPosition = props.getProperty("newPosition", "0");
            proSkill = props.getProperty("proSkill", "0");
            level = props.getProperty("level", "0");
            // Integer.parseInt throws NumberFormatException for a non-numeric salaryDB. In that
            // case the fields assigned above have already changed and userAgreement has not.
            salaryDB = Integer.parseInt(props.getProperty("salaryDB", "0"));
            userAgreement = props.getProperty("userAgreement", "0");
        }
        return this;
    }

    @Override
    public String toString() {
        // Meant for logging. proSkill and level are not included in the output.
        return "aboutUS: " + aboutUS + " hotKeyWordDB: " + hotKeyWordDB + " hotLocationDB: "
                + hotLocationDB + " industryDB: " + industryDB + " lastAppURL: " + lastAppURL
                + " lastAppVer: " + lastAppVer + " locationDB: " + locationDB + " minAppVer: " + minAppVer
                + " positionDB: " + positionDB + " filterDB: " + filterDB
                + " auth: " + auth + " size: " + size + " salaryDB: " + salaryDB + " userAgreement: " + userAgreement
                + " welfare: " + welfare + " newPosition: " + newPosition + " newIndustry: " + newIndustry;
    }
}
