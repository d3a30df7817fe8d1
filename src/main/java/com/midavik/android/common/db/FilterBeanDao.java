/*
 * Looks up FilterBean option rows that share one table and are told apart by the value in their
 * pinyin column. Each single-row lookup fills a blank FilterBean with a category and an id or
 * name. queryForFirst then matches on those set fields and returns the first row or null.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.FilterBean;

import java.util.List;

public class FilterBeanDao extends BaseDao {
    public FilterBeanDao() {
        super(FilterBean.class);
    }

    /**
     * 获取表中月薪类的选项
     */
    public List<FilterBean> getFilterSalary() {
        // Runs the same query as queryMore: every row whose pinyin column holds 月薪.
        return getBaseDaoManager().queryForAll("pinyin", "月薪");
    }

    /**
     * 查询一条选项的对象
     */
    public FilterBean queryFilterByName(String name) {
        FilterBean filterBean = new FilterBean();
        filterBean.name = name;
        // Only name is set, so a name shared by several categories returns whichever matching row
        // comes first. The cast is needed because this class extends the raw BaseDao.
        return (FilterBean) getBaseDaoManager().queryForFirst(filterBean);
    }

    public FilterBean queryFilterById(int id) {
        FilterBean filterBean = new FilterBean();
        filterBean.pinyin = "月薪";
        filterBean.id = id;
        // Matches pinyin 月薪 AND the given id, so an id belonging to another category returns null.
        return (FilterBean) getBaseDaoManager().queryForFirst
                (filterBean);
    }

    public FilterBean queryDegreeNameById(int id) {
        FilterBean filterBean = new FilterBean();
        filterBean.pinyin = "学历要求";
        filterBean.id = id;
        return (FilterBean) getBaseDaoManager().queryForFirst
                (filterBean);
    }

    public FilterBean queryComTypeById(int id){
        FilterBean filterBean = new FilterBean();
        filterBean.pinyin = "公司性质";
        filterBean.id = id;
        return (FilterBean) getBaseDaoManager().queryForFirst
                (filterBean);
    }

    public FilterBean queryComTypeByName(String name) {
        FilterBean filterBean = new FilterBean();
        filterBean.pinyin = "公司性质";
        filterBean.name = name;
        // Restricting the match to 公司性质 stops a name used in another category from matching.
        return (FilterBean) getBaseDaoManager().queryForFirst(filterBean);
    }

    public FilterBean queryDegreeByName(String name) {
        FilterBean filterBean = new FilterBean();
        filterBean.pinyin = "学历要求";
        filterBean.name = name;
        return (FilterBean) getBaseDaoManager().queryForFirst(filterBean);
    }


    public FilterBean queryJobTypeById(int id) {
        FilterBean filterBean = new FilterBean();
        filterBean.pinyin = "工作性质";
        filterBean.id = id;
        return (FilterBean) getBaseDaoManager().queryForFirst(filterBean);
    }


    public List<FilterBean> queryMore() {
        return getBaseDaoManager().queryForAll("pinyin",
                "月薪");
    }

}
