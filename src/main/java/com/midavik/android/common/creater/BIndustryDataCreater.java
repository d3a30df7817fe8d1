/*
 * Builds a two-level industry tree from the local industry database for a selection screen. Each
 * parent row from queryFAll becomes a FirstModel, and the children found for it become BaseModel
 * leaves inside one SecondModel. The leaf whose id matches the first selection argument comes back
 * pre-selected.
 */
package com.midavik.android.common.creater;

import android.text.TextUtils;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.m.bean.NewIndustryBean;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import java.io.Serializable;
import java.util.List;

/**
 * 说明:B网行业数据(两级)
 */
public class BIndustryDataCreater implements BaseDataCreater {
    @Override
    public Serializable create(String... defaultSelect) {
        SecondModel secondModel = new SecondModel();

        String id = "";
        // Only the first selection argument counts; any further values are ignored.
        if (defaultSelect != null && defaultSelect.length > 0)
            id = defaultSelect[0];
        List<NewIndustryBean> industryBeen = NewIndustryDBManager.getInstance(ServiceProvider.getApplication()).queryFAll();
        if (industryBeen != null && !industryBeen.isEmpty()) {
            for (int i = 0; i < industryBeen.size(); i++) {
                NewIndustryBean bean = industryBeen.get(i);
                FirstModel<BaseModel> firstModel = new FirstModel<>();
                firstModel.name = bean.fName;
                firstModel.id = bean.fId;
                //查询子项目
                List<NewIndustryBean> childIndustryBeen = NewIndustryDBManager.getInstance(ServiceProvider.getApplication()).queryCAll(bean.fName);
                if (childIndustryBeen != null && !childIndustryBeen.isEmpty()) {
                    for (int j = 0; j < childIndustryBeen.size(); j++) {
                        NewIndustryBean childBaen = childIndustryBeen.get(j);
                        BaseModel baseModel = new BaseModel();
                        baseModel.id = childBaen.cId;
                        baseModel.name = childBaen.cName;
                        // The numeric id is turned into text for the comparison, so a selection of
                        // "12" marks the child whose cId is 12.
                        if (TextUtils.equals(baseModel.id + "", id))
                            baseModel.isSelect = true;
                        firstModel.models.add(baseModel);
                    }
                }
                // A parent with no children is still added, as an empty group.
                secondModel.firstModels.add(firstModel);
            }
        }
        return secondModel;
    }
}
