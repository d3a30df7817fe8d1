package com.dortefen.hrg.hotfix.tinker.request;

/**
 * 补丁配置
 */
public class HotfixInfo {
    /** 补丁下载地址 */
    public String url;
    /** 补丁文件md5 */
    public String md5;
    /** 适用的app buildid，空表示不限 */
    public String buildId;
    /** 适用的CPU架构，"all"或空表示不限 */
    public String platform;
}
