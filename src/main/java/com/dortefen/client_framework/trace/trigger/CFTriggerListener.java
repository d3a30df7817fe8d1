/*
 * Callback that a trigger invokes when it fires, passing a name string.
 */
package com.dortefen.client_framework.trace.trigger;

/**
 * {@link CFTrigger} 的监听处理类
 */
public interface CFTriggerListener {
    void triggerHandler(String trigger);
}
