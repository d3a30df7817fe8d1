/*
 * Keeps a local SQLite copy of province, city and area records in two tables built from the same
 * columns: location, which stores only province and city data, and locations, which stores both
 * city-level rows and area rows. Query methods run a fixed SQL string through the base class's
 * selectTable, turn the cursor into LocationBean objects with LocationBean.parseCursor, close the
 * cursor, and return either the list or its first element. The batch methods upsert inside one
 * transaction: each bean is looked up by city or area id, then updated if a row exists or inserted
 * if not. createTable must have run before any query or write reaches a table.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Table-specific SQL and row mapping layered on BaseDBManager; every method here works through the
 * base class's selectTable, exeSQL, update and getSQLiteDatabase.
 */
public class LocationBaseDBManager extends BaseDBManager {


    /**
     * Placeholder marker in the two prefix-search patterns; String.replace substitutes every
     * occurrence of it with the search text.
     */
    private static final String SPECIALSEQ = "^";

    /**
     * Holds province and city data; the area columns exist but INSERTSQL always writes them as
     * null.
     */
    private static final String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS location("
                                                // 主键
                                                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                                // 省份ID
                                                + "pId INTEGER,"
                                                // 省份名称
                                                + "pName VARCHAR,"
                                                // 省份拼音
                                                + "pPinyin VARCHAR,"
                                                // 省份首字母
                                                + "pJianpin VARCHAR,"
                                                // 城市id
                                                + "cId INTEGER,"
                                                // 城市名称
                                                + "cName VARCHAR,"
                                                // 城市拼音
                                                + "cPinyin VARCHAR,"
                                                // 城市首字母
                                                + "cJianpin VARCHAR,"
                                                //区域id
                                                + "aId INTEGER,"
                                                // 区域名称
                                                + "aName VARCHAR,"
                                                // 区域拼音
                                                + "aPinyin VARCHAR,"
                                                // 区域首字母
                                                + "aJianpin VARCHAR" + ")";
    /**
     * Same columns as location; rows from INSERTSQLS leave the area columns null, while rows from
     * INSERTSQL_ALL fill them, so one table holds both city-level and area-level rows.
     */
    private static final String CREATETABLESQLS = "CREATE TABLE IF NOT EXISTS locations("
            // 主键
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            // 省份ID
            + "pId INTEGER,"
            // 省份名称
            + "pName VARCHAR,"
            // 省份拼音
            + "pPinyin VARCHAR,"
            // 省份首字母
            + "pJianpin VARCHAR,"
            // 城市id
            + "cId INTEGER,"
            // 城市名称
            + "cName VARCHAR,"
            // 城市拼音
            + "cPinyin VARCHAR,"
            // 城市首字母
            + "cJianpin VARCHAR,"
            //区域id
            + "aId INTEGER,"
            // 区域名称
            + "aName VARCHAR,"
            // 区域拼音
            + "aPinyin VARCHAR,"
            // 区域首字母
            + "aJianpin VARCHAR" + ")";

    /**
     * Positional VALUES with no column list, so the placeholders must stay in the same order as
     * the CREATE TABLE columns; the leading NULL lets AUTOINCREMENT assign _id.
     */
    private static final String INSERTSQL = "INSERT INTO location VALUES(NULL, "
                                            //pId,pName,pPinyin,pJianpin
                                                + "?, ?, ?, ?,"
                                                //cId,cName,cPinyin,cJianpin
                                                + "?, ?, ?, ?,"
                                                //aId,aName,aPinyin,aJianpin
                                                + "null,null,null,null)";
    /**
     * Twelve placeholders, bound in addMultisAll in province, city, area order.
     */
    private static final String INSERTSQL_ALL = "INSERT INTO locations VALUES(NULL, "
            //pId,pName,pPinyin,pJianpin
            + "?, ?, ?, ?,"
            //cId,cName,cPinyin,cJianpin
            + "?, ?, ?, ?,"
            //aId,aName,aPinyin,aJianpin
            + "?, ?, ?, ?" + ")";
    /**
     * Same text as INSERTSQL except that it writes to locations.
     */
    private static final String INSERTSQLS = "INSERT INTO locations VALUES(NULL, "
                                            //pId,pName,pPinyin,pJianpin
                                                + "?, ?, ?, ?,"
                                                //cId,cName,cPinyin,cJianpin
                                                + "?, ?, ?, ?,"
                                                //aId,aName,aPinyin,aJianpin
                                                + "null,null,null,null)";

    // 查询所有省份语句
    private static final String QUERYPROVINCESQL = "SELECT DISTINCT " + "pId," + "pName," + "pPinyin"
                                                    + " FROM location order by upper(pPinyin)";

    /**
     * Same as QUERYPROVINCESQL but without the pinyin ordering, so row order is whatever SQLite
     * returns.
     */
    private static final String QUERYPROVINCESQLS = "SELECT DISTINCT " + "pId," + "pName," + "pPinyin"
            + " FROM location";

    /**
     * Reads provinces from locations instead of location.
     */
    private static final String QUERYPROVINCESQLSS = "SELECT DISTINCT " + "pId," + "pName," + "pPinyin"
            + " FROM locations";

    // 查询所有城市语句
    private static final String QUERYALLCITYSQL = "SELECT DISTINCT " + "pId," + "pName," + "cId," + "cName"
                                                    + " FROM location order by upper(pPinyin)";
    // 查询所有记录语句
    private static final String QUERYALLSQL = "SELECT * FROM location";
    /**
     * Returns city-level and area-level rows together, since both kinds share this table.
     */
    private static final String QUERY_ALL_SQLS = "SELECT * FROM locations";
    private static final String QUERYCITYSQL = "SELECT * FROM location where pName = ?";
    /**
     * Leaves out cities whose name starts with the character 全.
     */
    private static final String QUERYCITYSQL_NO_quan = " SELECT * FROM location where pName = ? and cName not like '全%'";
    /**
     * DISTINCT over the province and city columns only, so the several area rows of one city
     * collapse into a single result row.
     */
    private static final String QUERYCITYSQL_NO_quans = " SELECT DISTINCT pId,pName,cId,cName FROM locations where pName = ? and cName not like '全%'";
    private static final String QUERYARROWSQL = "SELECT * FROM location where cId = ?";

    private static final String QUERYARROWSQLS = "SELECT * FROM locations where cId = ?";

    /**
     * Area lookup; matches only rows written with an area id, meaning those from INSERTSQL_ALL.
     */
    private static final String QUERYARROWSQLS_FORA = "SELECT * FROM locations where aId = ?";

    private static final String QUERYBY_CITYID = "SELECT * FROM locations where pId = ? and cId = ? ";

    private static final String QUERYBY_AREAID = "SELECT * FROM locations where pId = ? and cId = ? and aId=?";

    /**
     * Deletes every row but keeps the table, and the AUTOINCREMENT counter is not reset.
     */
    private static final String CLEARSQL = "delete from location";
    private static final String CLEARSQLS = "delete from locations";


    private static final String QUERYCITYBYCNAMESQL ="select * from location where cName = ?";
    private static final String QUERYCITYBYCNAMESQLS ="select * from locations where cName = ?";
    private static final String QUERYCITYBYANAMESQLS ="select * from locations where aName = ?";
    private static final String QUERYBY_CITY_BYNAME = "SELECT * FROM locations where pName = ? and cName = ?";
    private static final String QUERYBY_AREAID_BYNAME = "SELECT * FROM locations where cName = ? and aName = ?";
    private static final String QUERYBY_AREAID_FORNAME = "SELECT * FROM locations where pName = ? and cName = ? and aName = ?";
    /**
     * Prefix search: with ^ replaced by bei, the condition becomes cName like 'bei%' or cPinyin
     * like 'bei%'.
     */
    private static final String QUERYCITYBYSOMEWORDSQL ="select * from location where cName like '^%' or cPinyin like '^%'";

    /**
     * Also matches the initials column, and uses DISTINCT over the non-area columns so that a city
     * with many area rows appears once.
     */
    private static final String QUERYCITYBYSOMEWORDSQLS ="select DISTINCT pId,pName,pPinyin,pJianpin,cId,cName,cPinyin,cJianpin from locations where cName like '^%' or lower(cPinyin) like '^%' or lower(cJianpin) like '^%'";
    public LocationBaseDBManager(Context context) {
        super(context);
    }

    /**
     * Creates both tables; IF NOT EXISTS makes repeated calls harmless to the existing data.
     */
    protected void createTable() {
        super.createTable(CREATETABLESQL);
        super.createTable(CREATETABLESQLS);
    }

    /**
     * 查询所有
     * @return
     */
    protected List<LocationBean> queryAll() {

        // A null second argument means the statement has no bound parameters; the cursor is closed
        // once parsing has finished.
        Cursor cursor = super.selectTable(QUERYALLSQL, null);
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }
    /**
     * 查询所有
     * @return
     */
    protected List<LocationBean> queryAllLocations() {

        Cursor cursor = super.selectTable(QUERY_ALL_SQLS, null);
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * 查询所有城市
     * @return
     */
    protected List<LocationBean> queryAllCity() {

        Cursor cursor = super.selectTable(QUERYALLCITYSQL, null);
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * 查询所有省份
     * @return
     */
    protected List<LocationBean> queryAllProvince() {

        Cursor cursor = super.selectTable(QUERYPROVINCESQL, null);
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * Same as queryAllProvince but unordered.
     */
    protected List<LocationBean> queryAllProvinces() {

        Cursor cursor = super.selectTable(QUERYPROVINCESQLS, null);
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * Distinct provinces from the locations table.
     */
    protected List<LocationBean> queryAllProvincess() {

        Cursor cursor = super.selectTable(QUERYPROVINCESQLSS, null);
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * 查询某个省份下的城市
     * @param pName
     * @return
     */
    protected List<LocationBean> queryAllCity(String pName) {

        String sql = QUERYCITYSQL;
        Cursor cursor = super.selectTable(sql, new String[] { pName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * Like queryAllCity(String), but drops cities whose name starts with 全.
     */
    protected List<LocationBean> queryAllCityNoquan(String pName) {
        String sql = QUERYCITYSQL_NO_quan;
        Cursor cursor = super.selectTable(sql, new String[] { pName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * Reads from locations and returns one bean per distinct city of the province, with no area
     * data.
     */
    protected List<LocationBean> queryAllCityNoquans(String pName) {
        String sql = QUERYCITYSQL_NO_quans;
        Cursor cursor = super.selectTable(sql, new String[] { pName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return listBeans;
    }

    /**
     * 根据城市id查询城市
     * @param cId
     * @return 第一个匹配城市的bean
     */
    protected LocationBean queryAllArrow(String cId) {

        // Reads the location table only, so an id that exists only in locations gives null.
        String sql = QUERYARROWSQL;
        Cursor cursor = super.selectTable(sql, new String[] { cId });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // Both an empty result and a null list from parseCursor are reported as null.
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }

    /**
     * 根据城市id查询区域
     * @param cId
     * @return 多个区域的bean
     */
    protected List<LocationBean> queryAllArea(String cId) {

        // Every locations row with this cId comes back, including the city-level row that has null
        // area columns, not just the area rows.
        String sql = QUERYARROWSQLS;
        Cursor cursor = super.selectTable(sql, new String[] { cId });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // No match gives null, not an empty list, so callers must null-check before iterating.
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans;
    }

    /**
     * 根据省份id和城市id查询城市
     * @param pId
     * @param cId
     * @return
     */
    public LocationBean queryCity(String pId, String cId) {
        // Several rows can share pId and cId (one per area), so which one comes first depends on
        // SQLite's row order.
        Cursor cursor = super.selectTable(QUERYBY_CITYID, new String[] { pId, cId });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }

    /**
     * Returns null when no row matches all three ids.
     */
    public LocationBean queryArea(String pId, String cId, String aId) {
        Cursor cursor = super.selectTable(QUERYBY_AREAID, new String[] { pId, cId, aId });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }

    /**
     * 根据城市名称查询 LocationBean
     * @param cName
     * @return
     */
    public LocationBean queryLocationByName(String cName) {
        Cursor cursor = super.selectTable(QUERYCITYBYCNAMESQL, new String[] { cName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }

    /**
     * 根据城市名称查询区域 LocationBean
     * @param cName
     * @return
     */
    public List<LocationBean> queryLocationAreas(String cName) {
        // Queries the locations table by city name.
        Cursor cursor = super.selectTable(QUERYCITYBYCNAMESQLS, new String[] { cName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // Unlike most lookups here, a miss gives an empty list instead of null.
        if (listBeans == null || listBeans.size() == 0) {
            return new ArrayList<>();
        }
        return listBeans;
    }

    /**
     * Same query as queryLocationAreas but keeps only the first row, or null on a miss.
     */
    public LocationBean queryLocationsByName(String cName) {
        Cursor cursor = super.selectTable(QUERYCITYBYCNAMESQLS, new String[] { cName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }

    /**
     * First locations row whose area name matches, or null.
     */
    public LocationBean queryLocationsByAName(String aName) {
        Cursor cursor = super.selectTable(QUERYCITYBYANAMESQLS, new String[] { aName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }
    /**
     * 根据name 获取LocationBean
     * @param cName
     * @return
     */
    public List<LocationBean> queryLocationBySomeWord(String cName){
        // 单引号转义，防止拼接进SQL的输入破坏语句
        Cursor cursor = super.selectTable(QUERYCITYBYSOMEWORDSQL.replace(SPECIALSEQ,cName.replace("'", "''")), null);
        // The SQL is built as a string rather than with bound parameters: every ^ becomes the
        // input with each single quote doubled, so xi'an yields cName like 'xi''an%', which stays
        // a valid string literal; a null input would throw NullPointerException before any query
        // runs.
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // A miss gives null rather than an empty list.
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans;
    }

    /**
     * 根据区域id
     * @param aId
     * @return
     */
    public LocationBean queryLocationByAId(String aId) {
        // First row with this area id, or null.
        Cursor cursor = super.selectTable(QUERYARROWSQLS_FORA, new String[] { aId });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans.get(0);
    }

    /**
     * 根据name 获取LocationBean
     * @param cName
     * @return
     */
    public List<LocationBean> queryLocationsBySomeWord(String cName){
        // 单引号转义，防止拼接进SQL的输入破坏语句
        Cursor cursor = super.selectTable(QUERYCITYBYSOMEWORDSQLS.replace(SPECIALSEQ,cName.replace("'", "''")), null);
        // Same quote doubling as queryLocationBySomeWord; results are distinct city-level records
        // taken from locations.
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return null;
        }
        return listBeans;
    }

    /**
     * Upserts into location keyed by cId. All beans share one transaction, so the rows become
     * visible together only after setTransactionSuccessful and endTransaction.
     */
    protected void addMulti(List<LocationBean> listBeans) {
        super.getSQLiteDatabase().beginTransaction();
        try {

            for (LocationBean locationBean : listBeans) {
                // The existence check reads the location table by city id, which is the same key
                // updateLocation uses for its WHERE clause.
                Cursor cursor = super.selectTable(QUERYARROWSQL, new String[] { String.valueOf(locationBean.cId) });
                if (cursor != null && cursor.getCount() > 0) {
                    try {
                        // An update failure is printed and skipped, and the loop goes on; the
                        // cursor is still closed in finally.
                        updateLocation(locationBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    // The cursor is closed before the insert, so no open cursor is left behind on
                    // this path.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // An exception from this insert is not caught here: it leaves the loop and
                    // skips setTransactionSuccessful, so endTransaction does not commit the batch.
                    super.exeSQL(INSERTSQL, new Object[] { locationBean.pId,
                        locationBean.pName, locationBean.pPinyin, locationBean.pJianpin,locationBean.cId, locationBean.cName, locationBean.cPinyin,
                        locationBean.cJianpin});
                }
            }
            // Reached only when the whole loop completed; this marks the transaction to be
            // committed.
            super.getSQLiteDatabase().setTransactionSuccessful();

        } finally {
            // In finally so the transaction is always ended, whether the loop finished or threw.
            super.getSQLiteDatabase().endTransaction();
        }
    }


    /**
     * Same upsert pattern as addMulti, but against locations, where one cId can have many rows.
     */
    protected void addMultis(List<LocationBean> listBeans) {
        super.getSQLiteDatabase().beginTransaction();
        try {

            for (LocationBean locationBean : listBeans) {
                // Any locations row with this cId counts as existing, including area rows written
                // by addMultisAll.
                Cursor cursor = super.selectTable(QUERYARROWSQLS, new String[] { String.valueOf(locationBean.cId) });
                if (cursor != null && cursor.getCount() > 0) {
                    try {
                        ContentValues values = locationBean.parseContentValues();
                        // City-level values, as INSERTSQLS writes them: the area columns of the
                        // rows sharing this cId keep their stored values.
                        values.remove("aId");
                        values.remove("aName");
                        values.remove("aPinyin");
                        values.remove("aJianpin");
                        // Updates every row with this cId; for example, if cId 5 has three area
                        // rows, all three get the new province and city values and keep their own
                        // area values.
                        super.update("locations", values, "cId" + " = ?", new String[] { String.valueOf(locationBean.cId)});
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Adds a city-level row with null area columns.
                    super.exeSQL(INSERTSQLS, new Object[] { locationBean.pId,
                            locationBean.pName, locationBean.pPinyin, locationBean.pJianpin,locationBean.cId, locationBean.cName, locationBean.cPinyin,
                            locationBean.cJianpin});
                }
            }
            super.getSQLiteDatabase().setTransactionSuccessful();

        } finally {
            super.getSQLiteDatabase().endTransaction();
        }
    }

    /**
     * Writes every value parseContentValues returns onto all location rows with the bean's cId; a
     * null bean does nothing.
     */
    protected void updateLocation(LocationBean locationBean) {
        if (locationBean != null) {
            ContentValues values = locationBean.parseContentValues();

            super.update("location", values, "cId" + " = ?", new String[] { String.valueOf(locationBean.cId)});
        }
    }

    /**
     * Same as updateLocation but for locations, keyed by aId, so city-level rows whose aId is null
     * are never matched.
     */
    protected void updateLocationForAll(LocationBean locationBean) {
        if (locationBean != null) {
            ContentValues values = locationBean.parseContentValues();

            super.update("locations", values, "aId" + " = ?", new String[] { String.valueOf(locationBean.aId)});
        }
    }

    /**
     * Upserts area-level rows into locations keyed by aId, inside one transaction with the same
     * commit rules as addMulti.
     */
    public void addMultisAll(List<LocationBean> listBeans) {
        super.getSQLiteDatabase().beginTransaction();
        try {

            for (LocationBean locationBean : listBeans) {
                // Rows from INSERTSQLS have a null aId, so they never count as a match here and a
                // new row is inserted beside them.
                Cursor cursor = super.selectTable(QUERYARROWSQLS_FORA, new String[] { String.valueOf(locationBean.aId) });
                if (cursor != null && cursor.getCount() > 0) {
                    try {
                        updateLocationForAll(locationBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Binds all twelve values in the column order that INSERTSQL_ALL expects.
                    super.exeSQL(INSERTSQL_ALL, new Object[] { locationBean.pId,
                            locationBean.pName, locationBean.pPinyin, locationBean.pJianpin,locationBean.cId, locationBean.cName, locationBean.cPinyin,
                            locationBean.cJianpin,locationBean.aId, locationBean.aName, locationBean.aPinyin,
                            locationBean.aJianpin});
                }
            }
            super.getSQLiteDatabase().setTransactionSuccessful();

        } finally {
            super.getSQLiteDatabase().endTransaction();
        }
    }

    /**
     * Passes the DELETE statement for location to the base class's createTable.
     */
    public void clear() {
        super.createTable(CLEARSQL);
    }

    /**
     * Passes the DELETE statement for locations to the base class's createTable.
     */
    public void clears() {
        super.createTable(CLEARSQLS);
    }

    /**
     * 获取area name
     * @param province
     * @param cName
     * @param aName
     * @return
     */
    public LocationBean getArea(String province, String cName, String aName) {
        // Matches province, city and area names together in locations.
        Cursor cursor = super.selectTable(QUERYBY_AREAID_FORNAME, new String[] { province, cName, aName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // A miss returns a new, empty LocationBean instead of null, so callers cannot use null to
        // detect that nothing was found.
        if (listBeans == null || listBeans.size() == 0) {
            return new LocationBean();
        }
        return listBeans.get(0);
    }

    /**
     * 获取area name
     * @param cName
     * @param aName
     * @return
     */
    public LocationBean getArea(String cName, String aName) {
        // Matches city and area names only, so areas with the same names in two provinces both
        // match, and the first row wins.
        Cursor cursor = super.selectTable(QUERYBY_AREAID_BYNAME, new String[] { cName, aName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return new LocationBean();
        }
        return listBeans.get(0);
    }
    /**
     * First locations row for this province and city name, which may be an area row; a miss
     * returns a new LocationBean.
     */
    public LocationBean getCityArea(String province, String cName) {
        Cursor cursor = super.selectTable(QUERYBY_CITY_BYNAME, new String[] { province, cName });
        List<LocationBean> listBeans = LocationBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        if (listBeans == null || listBeans.size() == 0) {
            return new LocationBean();
        }
        return listBeans.get(0);
    }
}
