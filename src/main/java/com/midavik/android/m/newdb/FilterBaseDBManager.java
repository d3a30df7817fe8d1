/*
 * Stores filter options in one SQLite table named filter, where the pinyin column holds the
 * category label (salary, degree, company type, job type, work years, refresh time) and id
 * identifies an option within it. Each query runs a fixed SQL string through selectTable, turns
 * the cursor into FilterBeans with FilterBean.parseCursor and then closes it; single-row lookups
 * return the first match or null. Queries use the shared handle directly, so open (or createTable,
 * which opens on demand) must have run first. addMulti upserts a batch keyed on the (id, pinyin)
 * pair inside one transaction.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.FilterBean;

import java.util.List;

/**
 * 数据库里只有一张表哦
 */
public class FilterBaseDBManager extends BaseDBManager {
    /**
     * _id is the autoincrement row key; the table has no unique constraint, and addMulti and
     * updateFilter treat the (id, pinyin) pair as the key.
     */
    private static final String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS filter"
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "id INTEGER," + "jianpin VARCHAR," + "name VARCHAR,"
            + "pinyin VARCHAR)";
    /**
     * NULL fills _id so SQLite assigns it; the four placeholders bind id, jianpin, name and pinyin
     * in column order.
     */
    private static final String INSERTSQL = "INSERT INTO filter VALUES(NULL, ?, ?, ?, ?)";
    /**
     * Matches name across every category, so when two categories share a name, queryFilterByName
     * returns only the first row.
     */
    private static final String QUERYBYNAMESQL = "SELECT * FROM filter where name = ?";
    private static final String QUERYALLSQL = "SELECT * FROM filter";
    /**
     * Existence check used by addMulti to decide between update and insert.
     */
    private static final String QUERYBYIDSQL = "SELECT * FROM filter where id = ? and pinyin = ?";


    /**
     * 查询所有工作性质
     */
    private static final String QUERYBYIDSQLWORKTYPE = "SELECT * FROM filter where pinyin='工作性质'";
    /**
     * 查询工作性质(不要全部)
     */
    private static final String QUERYBYIDSQLWORKNAME = "SELECT * FROM filter where pinyin='工作性质' and name !='全部'";

    /**
     * 查询除了月薪的所有类型
     */
    private static final String QUERYBYIDSQLMORES = "SELECT DISTINCT pinyin FROM filter where pinyin!='月薪'";
    /**
     * 通过id查询金额
     */
    private static final String QUERYBYSALARYIDSQL = "SELECT * FROM filter where pinyin ='月薪' and id = ?";
    /**
     * Degree lookups, by id here and by name on the next constant, serving queryDegreeNameById and
     * queryDegreeByName.
     */
    private static final String QUERYBYDEGREEIDSQL = "SELECT * FROM filter where pinyin ='学历要求' and id = ?";
    private static final String QUERYBYDEGREEIDSQLName = "SELECT * FROM filter where pinyin ='学历要求' and name = ?";
    /**
     * Company-type lookup by id; the constant after it does the same by name.
     */
    private static final String QUERYBYCOMTYPESQL = "SELECT * FROM filter where pinyin ='公司性质' and id = ?";

    private static final String QUERYBYCOMTYPESQLNAME = "SELECT * FROM filter where pinyin ='公司性质' and name = ?";
    /**
     * Job-type lookup by id, used by queryJobTypeById.
     */
    private static final String QUERYBYJOBTYPESQL = "SELECT * FROM filter where pinyin ='工作性质' and id = ?";

    /**
     * The category is a bound argument, so queryPinyin can fetch any category; for example,
     * queryPinyin("月薪") returns the same rows as querySalary.
     */
    private static final String QUERYBYIDSQLE_PINYIN = "SELECT * FROM filter where pinyin=?";
    /**
     * 更多筛选添加所有和全
     */
    private static final String QUERYBYIDSQLTIME = "SELECT * FROM filter where pinyin='刷新时间'";
    private static final String QUERYBYIDSQLCOMPANY = "SELECT * FROM filter where pinyin='公司性质'";
    private static final String QUERYBYIDSQLSALARY = "SELECT * FROM filter where pinyin='月薪'";
    /**
     * LIKE '全%' drops every option whose name starts with 全, not one exact name as the job-type
     * variant's != '全部' test does.
     */
    private static final String QUERYBYIDSQLWORK = "SELECT * FROM filter where pinyin='工作年限' and name not like '全%'";
    /**
     * Work-year lookup by id; unlike the list query above, names starting with 全 are not excluded.
     */
    private static final String QUERYBYIDSQLWORKBYID = "SELECT * FROM filter where pinyin='工作年限' and id = ?";
    private static final String QUERYBYIDSQLEDUCATION = "SELECT * FROM filter where pinyin='学历要求'";

    /**
     * 不带全的
     */
    private static final String QUERYBYIDSQLCOMPANY_NOQUAN = "SELECT * FROM filter where pinyin='公司性质' and name not like '全%'";
    /**
     * Same 全-prefix exclusion as the work-year list, applied to salary and, on the next line, to
     * degree.
     */
    private static final String QUERYBYIDSQLSALARY_NOQUAN = "SELECT * FROM filter where pinyin='月薪' and name not like '全%'";
    private static final String QUERYBYIDSQLEDUCATION_NOQUAN = "SELECT * FROM filter where pinyin='学历要求' and name not like '全%'";


    /**
     * Protected, so only subclasses or this package construct it; it shares the base class's
     * static helper.
     */
    protected FilterBaseDBManager(Context context) {
        super(context);
    }

    /**
     * 创建表
     */
    protected void createTable() {
        // IF NOT EXISTS lets this run on every start without failing once the table exists.
        super.createTable(CREATETABLESQL);


    }

    /**
     * 从表中查询所有的筛选类型
     *
     * @return 筛选对象的集合
     */
    protected List<FilterBean> queryAll() {
        // The SQL has no placeholders, so null is passed as the argument array.
        Cursor cursor = selectTable(QUERYALLSQL, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        // Closed only after parsing because parseCursor reads the rows; closing first would leave
        // nothing to read.
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected List<FilterBean> querySalary() {
        Cursor cursor = selectTable(QUERYBYIDSQLSALARY, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected List<FilterBean> querySalaryNoquan() {
        // Same salary rows as querySalary, minus any option whose name starts with 全.
        Cursor cursor = selectTable(QUERYBYIDSQLSALARY_NOQUAN, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }


    /**
     * 通过筛选的名字查找筛选
     *
     * @param filterName
     * @return
     */
    public FilterBean queryFilterByName(String filterName) {
        Cursor cursor = selectTable(QUERYBYNAMESQL, new String[]

                {filterName});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // A null or empty result yields null; with several matches only the first row is returned.
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    public FilterBean queryFilterById(String id) {
        // The SQL restricts rows to the 月薪 category, so only a salary option with this id is
        // found.
        Cursor cursor = selectTable(QUERYBYSALARYIDSQL, new String[]

                {id});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    public FilterBean queryDegreeNameById(String id) {
        // Searches only the 学历要求 category, returning the whole bean rather than just its name.
        Cursor cursor = selectTable(QUERYBYDEGREEIDSQL, new String[]

                {id});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    public FilterBean queryComTypeById(String id) {
        Cursor cursor = selectTable(QUERYBYCOMTYPESQL, new String[]

                {id});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    public FilterBean queryComTypeByName(String name) {
        // Matches the exact name within 公司性质, so a name from another category returns null.
        Cursor cursor = selectTable(QUERYBYCOMTYPESQLNAME, new String[]

                {name});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    public FilterBean queryDegreeByName(String name) {
        Cursor cursor = selectTable(QUERYBYDEGREEIDSQLName, new String[]

                {name});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    /**
     * 通过工作性质得到具体的字段
     *
     * @param id
     * @return
     */
    public FilterBean queryJobTypeById(String id) {
        Cursor cursor = selectTable(QUERYBYJOBTYPESQL, new String[]

                {id});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return (filterBeans == null || filterBeans.size() == 0) ? null
                : filterBeans.get(0);
    }

    protected List<FilterBean> queryMore() {
        // Each returned bean comes from a row holding only the pinyin column, one per category
        // other than 月薪.
        Cursor cursor = selectTable(QUERYBYIDSQLMORES, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected List<FilterBean> queryWorkTime() {
        // Work-year options with every 全-prefixed name removed.
        Cursor cursor = selectTable(QUERYBYIDSQLWORK, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected FilterBean queryWorkTimeById(String id) {
        Cursor cursor = selectTable(QUERYBYIDSQLWORKBYID, new String[]

                {id});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // The <= 0 test behaves the same as == 0 for a list size.
        return (filterBeans == null || filterBeans.size() <= 0) ? null
                : filterBeans.get(0);
    }


    /**
     * 查询学历要求
     *
     * @return
     */
    protected List<FilterBean> queryEducation() {
        // Includes the 全-prefixed options; queryEducationNoquan is the variant without them.
        Cursor cursor = selectTable(QUERYBYIDSQLEDUCATION, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected List<FilterBean> queryPinyin(String pinyin) {
        Cursor cursor = selectTable(QUERYBYIDSQLE_PINYIN, new String[]{pinyin});
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected List<FilterBean> queryEducationNoquan() {
        Cursor cursor = selectTable(QUERYBYIDSQLEDUCATION_NOQUAN, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    /**
     * 查询刷新时间
     *
     * @return
     */
    protected List<FilterBean> queryTime() {
        Cursor cursor = selectTable(QUERYBYIDSQLTIME, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    /**
     * 查询公司性质
     *
     * @return
     */
    protected List<FilterBean> queryCompany() {
        // Includes 全-prefixed options; queryCompanyNoquan drops them.
        Cursor cursor = selectTable(QUERYBYIDSQLCOMPANY, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    protected List<FilterBean> queryCompanyNoquan() {
        Cursor cursor = selectTable(QUERYBYIDSQLCOMPANY_NOQUAN, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    /**
     * 查询工作性质
     *
     * @return
     */
    protected List<FilterBean> queryWorkType() {
        // Returns every job-type row, including the one named 全部.
        Cursor cursor = selectTable(QUERYBYIDSQLWORKTYPE, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    //查询工作性质(不要全部)

    public List<FilterBean> queryWorkTypeNoAll() {
        // Excludes only the exact name 全部, so other names starting with 全 stay in the list, unlike
        // the 全% filters.
        Cursor cursor = selectTable(QUERYBYIDSQLWORKNAME, null);
        List<FilterBean> filterBeans = FilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return filterBeans;
    }

    /**
     * 批量存储
     */

    protected void addMulti(List<FilterBean> filters) {
        // One transaction wraps the whole batch, and setTransactionSuccessful runs only after
        // every bean is handled.
        getSQLiteDatabase().beginTransaction();
        try {
            for (FilterBean filterBean : filters) {
                // Looks for an existing row with the same (id, pinyin) pair, since an id alone
                // does not pick a unique row.
                Cursor cursor = selectTable(QUERYBYIDSQL,
                        new String[]{String.valueOf(filterBean.id),
                                filterBean.pinyin});
                // Example: a bean with id 3 in 月薪 updates an existing 月薪 row 3, but is inserted as
                // a new row if id 3 exists only under 学历要求.
                if (cursor != null && cursor.getCount() > 0) {
                    // update
                    try {
                        // Update failures are logged and skipped, so the loop carries on and the
                        // batch still commits.
                        updateFilter(filterBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    // insert
                    try {
                        // Insert errors are not caught here; they leave the loop before
                        // setTransactionSuccessful, so the whole batch is rolled back.
                        exeSQL(INSERTSQL, new Object[]

                                {filterBean.id, filterBean.jianpin,
                                        filterBean.name, filterBean.pinyin

                                });
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            getSQLiteDatabase().setTransactionSuccessful();
        } finally {
            // Runs even after an exception; without the success mark the transaction is rolled
            // back.
            getSQLiteDatabase().endTransaction();
        }
    }

    /**
     * 更新一个对象
     *
     * @param filterBean
     */
    protected void updateFilter(FilterBean filterBean) {
        // Null beans are ignored; the WHERE clause uses the same (id, pinyin) key as the existence
        // check, and every column returned by parseContentValues is overwritten.
        if (filterBean != null) {
            ContentValues values = filterBean.parseContentValues();
            update("filter", values, "id = ? and pinyin = ?", new String[]

                    {String.valueOf(filterBean.id), filterBean.pinyin});
        }
    }

    /**
     * 清空表
     */

    public void clear() {
        // Deletes every row but keeps the table; it goes through createTable so the handle is
        // opened first if it is still null.
        createTable("delete from filter");

    }

}
