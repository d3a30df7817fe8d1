/*
 * Builds a three-level position tree from the local position database inside a ThirdModel. Each
 * queryFAll row becomes a SecondModel, its queryCAll children, looked up by fId, become FirstModel
 * groups, and their queryJAll rows, looked up by cId, become BaseModel leaves. The database is
 * queried once per parent and once per child, so the number of queries grows with the size of the
 * tree. Only a leaf whose jId equals the first selection argument is marked selected.
 */
package com.midavik.android.common.creater;

import android.text.TextUtils;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.model.ThirdModel;
import com.midavik.android.m.bean.NewPositionBean;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newdb.NewPositionDBManager;

import java.io.Serializable;
import java.util.List;

/**
 * 说明:B网职位数据(三级)
 */
public class BJobDataCreater implements BaseDataCreater {
    @Override
    public Serializable create(String... defaultSelect) {
        ThirdModel thirdModel = new ThirdModel();

        String id = "";
        // Extra selection arguments beyond the first are ignored.
        if (defaultSelect != null && defaultSelect.length > 0)
            id = defaultSelect[0];
        List<NewPositionBean> industryBeen = NewPositionDBManager.getInstance(ServiceProvider.getApplication()).queryFAll();
        if (industryBeen != null && !industryBeen.isEmpty()) {
            for (int i = 0; i < industryBeen.size(); i++) {
                NewPositionBean bean = industryBeen.get(i);
                SecondModel secondModel = new SecondModel();
                secondModel.id = bean.fId;
                secondModel.name = bean.fName;
                //查询子项目
                List<NewPositionBean> childIndustrys = NewPositionDBManager.getInstance(ServiceProvider.getApplication()).queryCAll(bean.fId + "");
                if (childIndustrys != null && !childIndustrys.isEmpty()) {
                    for (int j = 0; j < childIndustrys.size(); j++) {
                        NewPositionBean childBean = childIndustrys.get(j);

                        FirstModel<BaseModel> firstModel = new FirstModel<>();
                        firstModel.id = childBean.cId;
                        firstModel.name = childBean.cName;

                        // Grandchildren are keyed by the child's cId turned into text, so a cId of
                        // 7 queries with "7".
                        List<NewPositionBean> grandsons = NewPositionDBManager.getInstance(ServiceProvider.getApplication()).queryJAll(childBean.cId + "");
                        if (grandsons != null && !grandsons.isEmpty()) {
                            for (int k = 0; k < grandsons.size(); k++) {
                                NewPositionBean grandsonBean = grandsons.get(k);
                                BaseModel baseModel = new BaseModel();
                                baseModel.id = grandsonBean.jId;
                                baseModel.name = grandsonBean.jName;
                                // Only leaves can be marked; group levels never get isSelect set,
                                // even when their id equals the selection.
                                if (TextUtils.equals(id, grandsonBean.jId + ""))
                                    baseModel.isSelect = true;
                                firstModel.models.add(baseModel);
                            }
                        }
                        // A child with no grandchildren is still added, as an empty group.
                        secondModel.firstModels.add(firstModel);
                    }
                }
                // A top-level row with no children is still added, as an empty SecondModel.
                thirdModel.secondModels.add(secondModel);
            }
        }
        return thirdModel;
    }
}
