/*
 * JobWheelView calls this with the previous and the new current index.
 */
package com.dortefen.bangbang.uicomponents.custom.timepicker;

/**
 * 滚轮当前项变化
 */
public interface IJobOnWheelChangedListener {
    void onChanged(JobWheelView wheel, int oldValue, int newValue);
}
