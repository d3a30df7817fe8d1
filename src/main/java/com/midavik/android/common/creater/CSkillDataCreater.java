/*
 * Builds a three-level skill tree from the skill table through SkillBeanDao, collected in a
 * FourthModel. Level-one rows become SecondModel groups, their level-two rows become FirstModel
 * groups, and level-three rows become BaseModel leaves. Each level is queried with its parent's id
 * as text, so the database is hit once per group. Only the first selection argument counts, and it
 * is compared with l3id.
 */
package com.midavik.android.common.creater;

import android.text.TextUtils;

import com.midavik.android.common.db.SkillBeanDao;
import com.midavik.android.common.dbmodel.SkillBean;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.FourthModel;
import com.midavik.android.common.model.SecondModel;

import java.io.Serializable;
import java.util.List;

/**
 * 说明:C网技能数据(三级)
 */
public class CSkillDataCreater implements BaseDataCreater {
    @Override
    public Serializable create(String... defaultSelect) {
        FourthModel fourthModel = new FourthModel();
        String selected = "";
        if (defaultSelect != null && defaultSelect.length > 0)
            selected = defaultSelect[0];
        // A single DAO instance serves every query in the walk.
        SkillBeanDao skillBeanDao = new SkillBeanDao();

        List<SkillBean> level1Skills = skillBeanDao.queryLevelOneName();
        if (level1Skills != null && !level1Skills.isEmpty()) {
            for (int i = 0; i < level1Skills.size(); i++) {
                SkillBean skillBean = level1Skills.get(i);
                SecondModel secondModel = new SecondModel();
                secondModel.id = skillBean.l1id;
                secondModel.name = skillBean.l1name;
                // The parent id is passed as text: an l1id of 3 queries level two with "3".
                List<SkillBean> level2Skills = skillBeanDao.queryLevelTwoName(skillBean.l1id + "");
                if (level2Skills != null && !level2Skills.isEmpty()) {
                    for (int j = 0; j < level2Skills.size(); j++) {
                        SkillBean skillBean2 = level2Skills.get(j);
                        FirstModel<BaseModel> firstModel = new FirstModel<>();
                        firstModel.id = skillBean2.l2id;
                        firstModel.name = skillBean2.l2name;
                        List<SkillBean> level3Skills = skillBeanDao.queryLevelThreeName(skillBean2.l2id + "");
                        if (level3Skills != null && !level3Skills.isEmpty()) {
                            for (int k = 0; k < level3Skills.size(); k++) {
                                SkillBean skillBean3 = level3Skills.get(k);
                                BaseModel baseModel = new BaseModel();
                                baseModel.id = skillBean3.l3id;
                                baseModel.name = skillBean3.l3name;
                                // Only level-three leaves can be marked; groups whose ids equal
                                // the selection are left unmarked.
                                if (TextUtils.equals(selected, "" + skillBean3.l3id))
                                    baseModel.isSelect = true;
                                firstModel.models.add(baseModel);
                            }
                        }
                        secondModel.firstModels.add(firstModel);
                    }


                }
                // Level-one groups without level-two rows are still added, empty.
                fourthModel.secondModels.add(secondModel);
            }
        }
        return fourthModel;
    }
}
