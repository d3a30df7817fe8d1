/*
 * Gives each registered module name its own monitor object, so an install step can wait for a load
 * of that module to finish. lockModular and releaseModular bracket a load by setting a per-module
 * loading flag and then notifying. lockDownloading waits on that flag before running its task
 * under the same monitor.
 */
package com.midavik.android.common.weex.update;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WeexTaskLocker {

    private static Map<String, String> modularLockerMap = new HashMap<>();
    private static Map<String, Boolean> taskMarkMap = Collections.synchronizedMap(new HashMap<String, Boolean>());

    public static void putModularLocker(String modular) {
        if (!TextUtils.isEmpty(modular)) {
            if (!modularLockerMap.containsKey(modular)) {
                // A new String instance, so the monitor is not shared with any interned copy of
                // the name used elsewhere.
                modularLockerMap.put(modular, new String(modular));
            }
        }
    }

    private static void markModularIsLoading(String modular){
        if(!TextUtils.isEmpty(modular)){
            taskMarkMap.put(modular,true);
        }
    }

    private static void markModularIsDone(String modular){
        if(!TextUtils.isEmpty(modular)){
            taskMarkMap.put(modular,false);
        }
    }

    /**
     * Does nothing when the module was never registered through putModularLocker. wait releases
     * the monitor so releaseModular can enter and notify. After at most 5000 ms the task runs even
     * if the flag is still set, and it runs while the monitor is held.
     */
    public static void lockDownloading(String modular, Runnable task) {
        if (modularLockerMap != null) {
            if (modularLockerMap.containsKey(modular)) {
                synchronized (modularLockerMap.get(modular)) {
                    Boolean isLoading = taskMarkMap.get(modular);
                    if (isLoading != null && isLoading) {
                        try {
                            modularLockerMap.get(modular).wait(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    if (task != null) {
                        task.run();
                    }
                }
            }
        }

    }

    public static void lockModular(String modular) {
        if (modularLockerMap.containsKey(modular)) {
            synchronized (modularLockerMap.get(modular)) {
                markModularIsLoading(modular);
            }
        }
    }

    public static void releaseModular(String modular) {
        if (modularLockerMap.containsKey(modular)) {
            synchronized (modularLockerMap.get(modular)) {
                markModularIsDone(modular);
                try {
                    modularLockerMap.get(modular).notify();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
