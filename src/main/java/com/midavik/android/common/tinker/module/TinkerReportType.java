package com.midavik.android.common.tinker.module;

/**
 * 热修复上报类型
 */
public class TinkerReportType {
    /** 补丁下载是否成功 */
    public static final int TinkerReportType_ifDownLoadSuccess = 1;
    /** 补丁文件校验（md5） */
    public static final int TinkerReportType_PatchIllegal = 2;
    /** 合成补丁结果 */
    public static final int TinkerReportType_PatchResult = 3;
    /** 加载补丁结果 */
    public static final int TinkerReportType_LoadResult = 4;
    /** 连续崩溃，清除补丁 */
    public static final int TinkerReportType_FastCrashProtect = 5;
}
