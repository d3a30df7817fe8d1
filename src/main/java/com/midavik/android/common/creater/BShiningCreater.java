/*
 * Builds a fixed two-level list of workplace highlights in memory, with no database access. create
 * adds four hard-coded groups with ids 100, 200, 300 and 400, and each group's leaves are numbered
 * from the group id plus one. It then marks every leaf whose name equals any of the selection
 * arguments. Selection here is by display name rather than id, and every argument is used, not
 * just the first.
 */
package com.midavik.android.common.creater;

import android.text.TextUtils;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;

import java.io.Serializable;

/**
 * 说明:闪亮点配置
 */

public class BShiningCreater implements BaseDataCreater {
    @Override
    public Serializable create(String... defaultSelect) {
        SecondModel secondModel = new SecondModel();

        // The order of these additions fixes the order of the groups in the result.
        secondModel.firstModels.add(createSalaryEncourage());
        secondModel.firstModels.add(createWelfareSubsidy());
        secondModel.firstModels.add(createEmployeeCare());
        secondModel.firstModels.add(createOther());

        // This must run after the groups are added, because it only walks what is already in the
        // model.
        updateSelect(secondModel, defaultSelect);

        return secondModel;
    }

    /**
     * Checks every argument against every leaf, so the work is the number of arguments times the
     * number of leaves. A name that appears in several groups marks all of its leaves: the leaves
     * with ids 305 and 405 share a name, so passing that name selects both.
     */
    private void updateSelect(SecondModel model, String... defaultSelect) {
        // A null array leaves nothing selected. A null entry matches no leaf here, since every
        // leaf built in this class has a name.
        if (defaultSelect == null)
            return;
        for (int j = 0; j < defaultSelect.length; j++) {
            String select = defaultSelect[j];
            for (int i = 0; i < model.firstModels.size(); i++) {
                FirstModel<BaseModel> firstModel = model.firstModels.get(i);
                for (int k = 0; k < firstModel.models.size(); k++) {
                    BaseModel baseModel = firstModel.models.get(k);
                    // Matching only sets flags to true and never clears them, so several matching
                    // arguments simply add up their selections.
                    if (TextUtils.equals(baseModel.name, select))
                        baseModel.isSelect = true;

                }
            }
        }
    }

    /**
     * 薪酬激励
     */
    private FirstModel<BaseModel> createSalaryEncourage() {
        // Leaves get ids 101 to 104, in the same order they are added below.
        FirstModel<BaseModel> salary = new FirstModel<>();
        salary.id = 100;
        salary.name = "薪酬激励";
        BaseModel model1 = new BaseModel();
        model1.name = "年终奖";
        model1.id = 101;

        BaseModel model2 = new BaseModel();
        model2.name = "绩效奖金";
        model2.id = 102;

        BaseModel model3 = new BaseModel();
        model3.name = "股票期权";
        model3.id = 103;

        BaseModel model4 = new BaseModel();
        model4.name = "项目奖金";
        model4.id = 104;

        salary.models.add(model1);
        salary.models.add(model2);
        salary.models.add(model3);
        salary.models.add(model4);
        return salary;
    }

    /**
     * Nine leaves with ids 201 to 209, added in id order.
     */
    private FirstModel<BaseModel> createWelfareSubsidy() {
        FirstModel<BaseModel> group = new FirstModel<>();
        group.id = 200;
        group.name = "福利补贴";
        BaseModel model1 = new BaseModel();
        model1.name = "五险一金";
        model1.id = 201;

        BaseModel model2 = new BaseModel();
        model2.name = "商业保险";
        model2.id = 202;

        BaseModel model3 = new BaseModel();
        model3.name = "带薪年假";
        model3.id = 203;

        BaseModel model4 = new BaseModel();
        model4.name = "带薪病假";
        model4.id = 204;

        BaseModel model5 = new BaseModel();
        model5.name = "住房补贴";
        model5.id = 205;

        BaseModel model6 = new BaseModel();
        model6.name = "交通补贴";
        model6.id = 206;

        BaseModel model7 = new BaseModel();
        model7.name = "话费补贴";
        model7.id = 207;

        BaseModel model8 = new BaseModel();
        model8.name = "餐饮补贴";
        model8.id = 208;

        BaseModel model9 = new BaseModel();
        model9.name = "差旅补贴";
        model9.id = 209;

        group.models.add(model1);
        group.models.add(model2);
        group.models.add(model3);
        group.models.add(model4);
        group.models.add(model5);
        group.models.add(model6);
        group.models.add(model7);
        group.models.add(model8);
        group.models.add(model9);
        return group;
    }

    /**
     * Eight leaves with ids 301 to 308; leaf 305 has the same name as leaf 405 in the last group.
     */
    private FirstModel<BaseModel> createEmployeeCare() {
        FirstModel<BaseModel> group = new FirstModel<>();
        group.id = 300;
        group.name = "员工关怀";
        BaseModel model1 = new BaseModel();
        model1.name = "解决户口";
        model1.id = 301;

        BaseModel model2 = new BaseModel();
        model2.name = "定期体检";
        model2.id = 302;

        BaseModel model3 = new BaseModel();
        model3.name = "弹性工作";
        model3.id = 303;

        BaseModel model4 = new BaseModel();
        model4.name = "员工培训";
        model4.id = 304;

        BaseModel model5 = new BaseModel();
        model5.name = "下午茶充足";
        model5.id = 305;

        BaseModel model6 = new BaseModel();
        model6.name = "免费班车";
        model6.id = 306;

        BaseModel model7 = new BaseModel();
        model7.name = "员工旅游";
        model7.id = 307;

        BaseModel model8 = new BaseModel();
        model8.name = "节日福利";
        model8.id = 308;

        group.models.add(model1);
        group.models.add(model2);
        group.models.add(model3);
        group.models.add(model4);

        group.models.add(model5);
        group.models.add(model6);
        group.models.add(model7);
        group.models.add(model8);
        return group;
    }

    /**
     * Ten leaves with ids 401 to 410, added in id order.
     */
    private FirstModel<BaseModel> createOther() {
        FirstModel<BaseModel> group = new FirstModel<>();
        group.id = 400;
        group.name = "其他";
        BaseModel model1 = new BaseModel();
        model1.name = "工作有趣";
        model1.id = 401;

        BaseModel model2 = new BaseModel();
        model2.name = "办公室漂亮";
        model2.id = 402;

        BaseModel model3 = new BaseModel();
        model3.name = "豪华商圈";
        model3.id = 403;

        BaseModel model4 = new BaseModel();
        model4.name = "优秀人才多";
        model4.id = 404;

        BaseModel model5 = new BaseModel();
        model5.name = "下午茶充足";
        model5.id = 405;

        BaseModel model6 = new BaseModel();
        model6.name = "晋升空间大";
        model6.id = 406;

        BaseModel model7 = new BaseModel();
        model7.name = "领导易相处";
        model7.id = 407;

        BaseModel model8 = new BaseModel();
        model8.name = "豪华团建";
        model8.id = 408;

        BaseModel model9 = new BaseModel();
        model9.name = "帅哥美女多";
        model9.id = 409;

        BaseModel model10 = new BaseModel();
        model10.name = "单身多";
        model10.id = 410;

        group.models.add(model1);
        group.models.add(model2);
        group.models.add(model3);
        group.models.add(model4);

        group.models.add(model5);
        group.models.add(model6);
        group.models.add(model7);
        group.models.add(model8);

        group.models.add(model9);
        group.models.add(model10);
        return group;
    }
}
