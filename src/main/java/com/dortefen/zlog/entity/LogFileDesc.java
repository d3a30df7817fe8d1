package com.dortefen.zlog.entity;

import java.io.File;

/**
 * description of a log file, saved in config.cfg
 *
 *
 */
public class LogFileDesc {
    public long start;
    // -1：正在写入
    public long end = -1;
    public String namePrefix;
    public String uid;
    public transient File logFile;
}
