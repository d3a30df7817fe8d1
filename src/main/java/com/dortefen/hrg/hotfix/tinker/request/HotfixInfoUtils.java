/*
 * Stores one HotfixInfo as JSON in preferences named after HotfixManager.TAG, reads it back,
 * checks it against the running app, and builds the patch folder and file paths under the app's
 * files directory. Reads return null when the entry is missing, empty or cannot be parsed.
 */
package com.dortefen.hrg.hotfix.tinker.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.hotfix.IHotfixAppConfig;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.google.gson.Gson;

import java.io.File;

/**
 * 本地补丁配置的读写与校验
 */
public class HotfixInfoUtils {

    private static final String KEY_HOTFIX_INFO = "hotfix_info";

    private static SharedPreferences getSharedPreferences() {
        return ServiceProvider.getApplication().getSharedPreferences(HotfixManager.TAG, Context.MODE_PRIVATE);
    }

    public static HotfixInfo getHotfixInfo() {
        String json = getSharedPreferences().getString(KEY_HOTFIX_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A parse failure gives null, the same result as having no stored config.
            return new Gson().fromJson(json, HotfixInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveHotfixInfo(HotfixInfo info) {
        // commit writes synchronously, so the config is on disk when this returns. A null info
        // stores a null value, which removes the key.
        getSharedPreferences().edit().putString(KEY_HOTFIX_INFO, info == null ? null : new Gson().toJson(info)).commit();
    }

    /**
     * 地址与md5齐全，且buildid、CPU架构与本app相符
     */
    public static boolean isHotfixInfoValid(HotfixInfo info) {
        // An info without both a url and an md5 is rejected before any app checks.
        if (info == null || TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.md5)) {
            return false;
        }
        IHotfixAppConfig config = HotfixManager.getAppConfig();
        // A non-empty buildId must equal the app's build id. With no app config, the buildId is
        // not checked at all.
        if (!TextUtils.isEmpty(info.buildId) && config != null && !TextUtils.equals(info.buildId, config.getAppBuildId())) {
            return false;
        }
        // The platform passes when it is empty, equals HotfixManager.PLATFORM, or equals the CPU
        // arch the app config reports. With no app config, only the first two cases can pass.
        return TextUtils.isEmpty(info.platform) || HotfixManager.PLATFORM.equals(info.platform)
                || (config != null && TextUtils.equals(info.platform, config.getAppCPUArch()));
    }

    public static File getPatchDir() {
        return new File(ServiceProvider.getApplication().getFilesDir(), HotfixManager.HOTFIX_PACTH_DIR);
    }

    public static File getPatchFile(HotfixInfo info) {
        if (info == null) {
            return null;
        }
        // The file name is fixed, so every non-null info maps to the same path; the info only
        // decides between null and that path.
        return new File(getPatchDir(), HotfixManager.HOTFIX_PATCH_FILE_NAME);
    }
}
