/*
 * Replaces the getString methods of Settings.System and Settings.Secure. Reads of ANDROID_ID are
 * logged with a call stack and, unless ASMHook allows it, answered from a cache instead of the
 * platform. The cache has two levels: the static androidId and the ZStore file "SettingsFile",
 * which is read only after PrivacyHelper reports agreement. getAndroidId fills both from a
 * platform read when the cache is empty and access is allowed. Other names pass straight through.
 */
package com.dortefen.permission;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

public class SettingsProxy {

    public static String TAG = "ASM:HOOK:Settings";

    public static final class System {


        public static String getString(ContentResolver resolver, String name) {
            String string;
            if (Settings.Secure.ANDROID_ID.equals(name)) {
                ASMHook.eStack(TAG, "System ANDROID_ID");
                if (ASMHook.canGetAndroidId()) {
                    string = Settings.System.getString(resolver, Settings.Secure.ANDROID_ID);
                    Logger.i(TAG, "Settings.System.getString(resolver, Settings.Secure.ANDROID_ID)!!!");
                } else {
                    // When access is off, the cache is returned; it stays empty until a value has
                    // been stored and privacy agreed.
                    string = SettingsProxy.getCacheAndroidId();
                }
            } else {
                string = Settings.System.getString(resolver, name);
            }
            Logger.i(TAG, "System getString() called " + name + ": " + string);
            return string;
        }
    }


    public static final class Secure {

        public static String getString(ContentResolver resolver, String name) {
            String string;
            if (Settings.Secure.ANDROID_ID.equals(name)) {
                ASMHook.eStack(TAG, "Secure ANDROID_ID");
                if (!ASMHook.canGetAndroidId()) {
                    string = SettingsProxy.getCacheAndroidId();
                } else {
                    try {
                        // Secure reads catch exceptions and return an empty string; the System
                        // branch has no such catch.
                        string = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        string = "";
                    }
                }
            } else {
                try {
                    string = Settings.Secure.getString(resolver, name);
                } catch (Exception e) {
                    e.printStackTrace();
                    string = "";
                }
            }
            Logger.i(TAG, "System getString() called " + name + ": " + string);
            return string;
        }

    }

    private static final String SettingsFileName = "SettingsFile";
    private static final String KEY_ANDROID_ID = "key_android_id";
    /**
     * Process-wide cache; once non-empty it is returned without touching storage.
     */
    private static String androidId = "";


    public static String getAndroidId() {
        String tmpId = getCacheAndroidId();
        // A platform read happens only on a cache miss with access allowed. With access off and
        // nothing cached, the result is empty.
        if (TextUtils.isEmpty(tmpId) && ASMHook.canGetAndroidId()) {
            ASMHook.eStack(TAG, "getAndroidId() invoke System ANDROID_ID");
            // Goes through the System proxy above, so this read is also stack-logged.
            androidId = System.getString(ServiceProvider.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.i(TAG, "Settings.System.getString(resolver, Settings.Secure.ANDROID_ID)!!!");
            tmpId = androidId;
            // Empty values are not saved, so a later call tries the platform again.
            saveAndroidId(androidId);
        }
        Logger.d(TAG, "getAndroidId: " + tmpId);
        return tmpId;
    }

    private static String getCache(String key) {
        return ZStore.get(SettingsFileName).getString(key, "");
    }

    private static String getCacheAndroidId() {
        // Storage is read only when memory is empty and privacy is agreed; an empty stored value
        // leaves androidId unchanged.
        if (TextUtils.isEmpty(androidId) && PrivacyHelper.isAgreePrivacy()) {
            String localId = getCache(KEY_ANDROID_ID);
            if (!TextUtils.isEmpty(localId)) {
                androidId = localId;
            }
        }
        return androidId;
    }

    private static void saveAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) return;
        saveCache(KEY_ANDROID_ID, androidId);
    }

    private static void saveCache(String key, String value) {
        ZStore.get(SettingsFileName)
                .autoSave(true)
                .edit()
                .putString(key, value);
    }
}
