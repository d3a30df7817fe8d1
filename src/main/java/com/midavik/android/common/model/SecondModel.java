/*
 * Second-level node that groups FirstModel children, each holding BaseModel items with an id and
 * an isSelect flag. getSelectModels collects the flagged items across all children, and
 * setSelectModels flags the items whose ids appear in a saved list. Identity rests on id alone, as
 * in FirstModel.
 */
package com.midavik.android.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学历   第二级model
 */
public class SecondModel implements Serializable {
    public String name;
    public int id;
    public boolean isSelect;
    public List<FirstModel> firstModels = new ArrayList<>();


    public SecondModel() {
    }

    public SecondModel(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof SecondModel && ((SecondModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Walks the children in list order and then their items, so children A[x selected, y] and B[z
     * selected] give [x, z]; returns an empty list, never null, when nothing is flagged.
     */
    public List<BaseModel> getSelectModels() {
        List<BaseModel> models = new ArrayList<>();
        for (int i = 0; i < firstModels.size(); i++) {
            FirstModel firstModel = firstModels.get(i);
            for (int j = 0; j < firstModel.models.size(); j++) {
                // The cast is needed because firstModels holds raw FirstModel, whose items come
                // back as Object.
                BaseModel model = (BaseModel) firstModel.models.get(j);
                if (model.isSelect) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * 恢复状态
     */
    public void setSelectModels(List<BaseModel> models) {
        for (int i = 0; i < firstModels.size(); i++) {
            FirstModel firstModel = firstModels.get(i);
            for (int j = 0; j < firstModel.models.size(); j++) {
                BaseModel model = (BaseModel) firstModel.models.get(j);
                if (models != null) {
                    for (int k = 0; k < models.size(); k++) {
                        if (model.id == models.get(k).id) {
                            model.isSelect = true;
                        }
                    }
                }
            }
        }
    }

}
