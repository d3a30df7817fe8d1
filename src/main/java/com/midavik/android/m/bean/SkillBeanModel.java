/*
 * Turns a three-level skill tree into flat SkillBean rows, one for each third-level node, each
 * carrying the ids and names of its whole path.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.dbmodel.SkillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业技能的三级树（接口返回的格式），入库前展开成一行一条的 SkillBean
 */
public class SkillBeanModel {
    public int id;
    public String name;
    /** 下一级 */
    public List<SkillBeanModel> sub;

    /**
     * 把三级树展开成 l1/l2/l3 一行一条
     */
    public static List<SkillBean> convertToSkillBean(List<SkillBeanModel> list) {
        List<SkillBean> result = new ArrayList<>();
        for (SkillBeanModel l1 : list) {
            // Branches without children add no rows. For example, a first-level node whose two
            // children hold 3 and 0 leaves produces 3 rows.
            if (l1.sub == null) continue;
            for (SkillBeanModel l2 : l1.sub) {
                if (l2.sub == null) continue;
                for (SkillBeanModel l3 : l2.sub) {
                    SkillBean bean = new SkillBean();
                    bean.l1id = l1.id;
                    bean.l1name = l1.name;
                    bean.l2id = l2.id;
                    bean.l2name = l2.name;
                    bean.l3id = l3.id;
                    bean.l3name = l3.name;
                    result.add(bean);
                }
            }
        }
        return result;
    }
}
