package com.midavik.android.common.tinker.app;

/**
 * 标识模块，可以来自 BuildConfig 或本地版本控制文件
 * Manifest文件中不变的字段
 */
public class BuildInfo {

    /**
     * 标识模块，可以来自 BuildConfig 或本地版本控制文件
     * Manifest文件中不变的字段
     *
     * 测试用代码 每次生成patch前检查这里的值
     */
    public static boolean DEBUG = false;

    /**
     * 测试用代码 每次生成patch前检查这里的值
     */

    public static String VERSION_NAME = "5.11.0";
    public static int VERSION_CODE = 32;

    public static String MESSAGE = "I am the base apk";
    public static String TINKER_ID = "b044cbf";
    public static String PLATFORM = "all";

}
