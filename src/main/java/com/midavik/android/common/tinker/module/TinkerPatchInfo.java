/*
 * Holds the patch-info response. code starts at -1 until a response sets it, and data carries the
 * target app version, download url, md5 and loading options.
 */
package com.midavik.android.common.tinker.module;

/**
 * 补丁信息接口返回
 */
public class TinkerPatchInfo {
    public int code = -1;
    public String msg;
    public PatchInfoData data;

    public static class PatchInfoData {
        /** 补丁id，上报时带回 */
        public int id;
        /** 补丁适用的应用版本号 */
        public int appVersion;
        /**
         * The patch version as sent by the server.
         */
        public int patchVersion;
        public String patchUrl;
        public String patchMd5;
        /** 只在 wifi 下下载 */
        public boolean wiffOnly;
        /** 加载成功后立即重启 */
        public boolean restartAtOnce;
        /** 先清掉已加载的旧补丁 */
        public boolean clearOldPatch;
    }
}
