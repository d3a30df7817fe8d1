package com.dortefen.zlog.entity;

/**
 * log message content
 *
 *
 */
public interface IMessage {

    String toStringMsg();

    // 1：debug 包输出到 logcat，2：同时写入默认 worker，3：两者都有
    int logShowType();
}
