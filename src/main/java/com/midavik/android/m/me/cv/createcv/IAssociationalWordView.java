/*
 * Callbacks from the suggestion presenter: one delivers the suggestion list, the other reports
 * that the typed text passed its check.
 */
package com.midavik.android.m.me.cv.createcv;

import com.midavik.android.m.bean.createcv.AssociationalWorldBean;

import java.util.List;

/**
 * 联想词界面
 */
public interface IAssociationalWordView {
    void onNetSuccess(List<AssociationalWorldBean.DataBean> data);

    void onCheckSuccess();
}
