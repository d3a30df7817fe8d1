/*
 * Hands out named stores created by a factory service, sharing one instance per name while
 * something still references it. Every get variant ends in getInstance, which checks a weak cache
 * keyed by store name, then applies the autoSave flag before returning. Default and per-user names
 * come from a config service looked up once and then held in a static field.
 */
package com.dortefen.hrg.platform.store;

import com.dortefen.hrg.platform.api.store.ZStoreApi;
import com.dortefen.hrg.platform.api.store.ZStoreConfig;
import com.dortefen.hrg.platform.api.store.ZStoreFactory;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 文件存储
 */
public class ZStore {
    /**
     * Weak values let an unused store be collected; a later request for the same name then builds
     * a fresh one and overwrites the stale map entry.
     */
    private static final HashMap<String, WeakReference<ZStoreApi>> instances = new HashMap<>();
    private static ZStoreConfig sConfig;

    /**
     * 获取ZStoreApi
     * @param fileName 通过fileName来区分多个Store
     * @param autoSave  是否自动保存数据，如果为false可在合适的地方调用ZStoreApi.save()
     * @return  ZStoreApi
     */
    public static ZStoreApi get(String fileName, boolean autoSave) {
        return getInstance(fileName).autoSave(autoSave);
    }

    /**
     * 默认autoSave为true
     * @param fileName
     */
    public static ZStoreApi get(String fileName) {
        return get(fileName, true);
    }

    public static ZStoreApi getDef() {
        return getDef(true);
    }

    public static ZStoreApi getDef(boolean autoSave) {
        return get(getConfig().getDefaultStoreName(), autoSave);
    }

    public static ZStoreApi forUser(String fileName, boolean autoSave) {
        // Per-user names join the user store name and the file name with an underscore, so a user
        // store name of user and file cart give user_cart.
        return get(String.format("%s_%s", getConfig().getUserStoreName(), fileName), autoSave);
    }

    public static ZStoreApi forUser(String fileName) {
        return forUser(fileName, true);
    }

    public static ZStoreApi forUser() {
        return forUser(getConfig().getDefaultStoreName(), true);
    }


    private static ZStoreFactory getFactory() {
        return ServiceProvider.getService(ZStoreFactory.class);
    }

    /**
     * Synchronized so two threads asking for the same new name at once cannot each create a
     * separate store.
     */
    private static synchronized ZStoreApi getInstance(String storeName) {
        WeakReference<ZStoreApi> wr = instances.get(storeName);
        ZStoreApi result = wr == null ? null : wr.get();
        if (result == null) {
            result = getFactory().create(storeName);
            instances.put(storeName, new WeakReference<ZStoreApi>(result));
        }
        return result;
    }

    private static ZStoreConfig getConfig() {
        if (sConfig == null) {
            synchronized (ZStore.class) {
                if (sConfig == null) {
                    sConfig = ServiceProvider.getService(ZStoreConfig.class);
                }
            }
        }
        return sConfig;
    }

}
