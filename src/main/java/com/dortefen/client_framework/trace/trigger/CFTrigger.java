/*
 * Common contract of the triggers: a register step, a listener setter for firings, and getName,
 * which gives an identifying string.
 */
package com.dortefen.client_framework.trace.trigger;

/**
 * 触发器
 */
public interface CFTrigger {

    /**
     * 注册触发器
     */
    void register();

    /**
     * 设置触发器监听事件
     *
     * @param listener
     */
    void setTriggerListener(CFTriggerListener listener);

    String getName();
}
