/*
 * Contract for bus events, each identified by an action string.
 */
package com.dortefen.client_core.rx.module.bus.event;

/**
 * 基于RxJava构建一个基于简单事件类型们
 */
public interface Event {
    String action();
}
