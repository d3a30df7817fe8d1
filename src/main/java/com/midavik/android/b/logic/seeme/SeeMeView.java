package com.midavik.android.b.logic.seeme;

import com.midavik.android.b.logic.module.CvList;

import java.util.List;

/**
 * These are callbacks from SeeMePersenter. The list passed to netStatusSuccess is the presenter's
 * own accumulated list, not a copy.
 */
public interface SeeMeView {

    /**
     * 成功时显示无数据时状态
     */
    public void netStatusSuccessNoData();

    /**
     * 成功时显示没有下一页的状态
     */
    public void netStatusSuccessNoNextData();

    /**
     *  成功时展示数据
     * @param cvLists
     * @param style
     * @param upCurPage
     */
    public void netStatusSuccess(List<CvList> cvLists, SeeMePersenter.ListviewLoadStyle style, int upCurPage);

    /**
     * 失败时处理状态
     * @param style
     */
    public void netStatusFailed(SeeMePersenter.ListviewLoadStyle style );
}
