/*
 * Serves a three-level skill hierarchy stored as flat SkillBean rows with l1, l2 and l3 columns.
 * Level lists come from GROUP BY queries, one row per distinct l1name, l2id or l3id, filtered by
 * the parent id. Single lookups go through queryForFirst or an equality query. queryLevelOneName
 * and queryLevelTwoName first log a count read from SkillDBManager.
 */
package com.midavik.android.common.db;

import android.text.TextUtils;

import com.midavik.android.common.dbmodel.SkillBean;
import com.midavik.android.common.utils.LogUtil;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newdb.SkillDBManager;

import java.sql.SQLException;
import java.util.List;

public class SkillBeanDao extends BaseDao {
    public SkillBeanDao() {
        super(SkillBean.class);
    }

    /*获取一级职能列表*/
    public List<SkillBean> queryLevelOneName() {

        // The SkillDBManager count is only logged; the returned list comes from the ORM query
        // below.
        LogUtil.e("SkillDBManager--queryLevel>>:"+SkillDBManager.getInstance(ServiceProvider.getApplication()).queryLevelOneName().size());
        List<SkillBean> list = null;
        try {
            // Grouping by l1name gives one representative row per level-one name. SQLite decides
            // which row's other columns are kept.
            list = getBaseDaoManager().getQueryBuilder().groupBy("l1name")
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*获取二级职能列表*/
    public List<SkillBean> queryLevelTwoName(String id) {
        LogUtil.e("SkillDBManager--queryLevel>>:"+SkillDBManager.getInstance(ServiceProvider.getApplication()).queryLevelTwoName("1").size());
        List<SkillBean> list = null;

        try {
            // The String id is compared with l1id. For example, "3" returns one row per l2id under
            // level-one id 3.
            list = getBaseDaoManager().getQueryBuilder().groupBy("l2id").where()
                    .eq("l1id", id)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*获取三级职能列表*/
    public List<SkillBean> queryLevelThreeName(String id) {

        List<SkillBean> list = null;
        try {
            list = getBaseDaoManager().getQueryBuilder().groupBy("l3id").where()
                    .eq("l2id", id)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据职能名称，查找表中存储的职能对象
     *
     * @param l3name
     */
    public SkillBean querySkillByJName(String l3name) {
        SkillBean skillBean = null;
        // An empty or null name returns null without querying, because a null l3name would not act
        // as a match condition.
        if (TextUtils.isEmpty(l3name)) {
            return null;
        }

        skillBean = new SkillBean();
        skillBean.l3name = l3name;
        return (SkillBean) getBaseDaoManager().queryForFirst(skillBean);
    }


    /**
     * 根据三级职能id，查找所有的职能
     */
    public List<SkillBean> queryAllByJId(int id) {
        return getBaseDaoManager().queryForAll("l3id", id);
    }

    public void insert(List<SkillBean> list) {
        getBaseDaoManager().insert(list);
    }

    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
