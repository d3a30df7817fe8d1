/*
 * Holds two mutable static strings: a fixed test message and an identifier for the base build.
 */
package com.midavik.android.common.tinker.app;

public class BaseBuildInfo {

    /**
     * 标识模块，可以来自 BuildConfig 或本地版本控制文件
     * Manifest文件中不变的字段
     */
    public static String TEST_MESSAGE = "I won't change with tinker patch!";

    /**
     * id，每次生成新的baseApk后，都需要在该处变更baseApk的id
     */
    public static String BASE_TINKER_ID = "b044cbf";

}
