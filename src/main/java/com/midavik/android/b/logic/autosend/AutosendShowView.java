package com.midavik.android.b.logic.autosend;

import com.midavik.android.b.logic.module.autosend.ResumeBean;

import java.util.List;

/**
 * View for AutoSend Show
 */
public interface AutosendShowView {

    /**
     * 处理Presenter返回的 正常 状态
     *
     * @param cvList           简历列表
     * @param style            数据加载状态
     * @param page             page
     * @param todaySeekCount: 今日被询问次数
     */
    void netStatusSuccess(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle style, int page, int todaySeekCount);

    /**
     * 处理Presenter返回的 正常 状态（没有更多数据）
     */
    void netStatusSuccessNoNextData();

    /**
     * 处理Presenter返回的 正常 状态（没有数据）
     */
    void netStatusSuccessNoData();

    /**
     * 处理Presenter返回的 没有在招职位 状态
     *
     * @param cvList         简历列表
     * @param currentPage    current page
     * @param loadViewStyle: 数据加载状态
     */
    void netStatusNoHireJob(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle loadViewStyle, int currentPage);

    /**
     * 处理Presenter返回的 没有发送过邀请状态
     *
     * @param cvList         简历列表
     * @param currentPage    current page
     * @param loadViewStyle: 数据加载状态
     */
    void netStatusNoInvite(List<ResumeBean> cvList, AutosendShowPersenter.ListviewLoadStyle loadViewStyle, int currentPage);

    /**
     * 网络请求失败
     *
     * @param loadViewStyle 数据加载状态
     */
    void netStatusFailed(AutosendShowPersenter.ListviewLoadStyle loadViewStyle);
}
