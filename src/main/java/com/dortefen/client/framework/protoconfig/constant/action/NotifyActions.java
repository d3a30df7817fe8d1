/*
 * Holds string action names for notifications about changes to the job intention and to the
 * recommendation switch.
 */
package com.dortefen.client.framework.protoconfig.constant.action;

public interface NotifyActions {
    /**
     * 求职意向变化
     */
    String TARGET_JOB_MODIFY = "targetJobModify";

    /**
     * 推荐开关变化
     */
    String RECOMMEND_SWITCH_CHANGE = "recommend_switch_change";

}
