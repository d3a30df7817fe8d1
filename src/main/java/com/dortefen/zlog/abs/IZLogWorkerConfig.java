package com.dortefen.zlog.abs;

/**
 * worker config interface
 *
 *
 */
public interface IZLogWorkerConfig {

    // worker 名称，也是 worker 目录名
    String getWorkerName();

    // 是否压缩
    boolean isUseCompress();

    String getEncryptKey();

    boolean isCloseZLog();

    boolean uploadNeedLogin();
}
