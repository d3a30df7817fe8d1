/*
 * Lazily builds one shared ZCMBusinessMgr from the application held by ServiceProvider and returns
 * the string its fetchInfo yields, with a second accessor that caches that string in a static
 * field.
 */
package com.dortefen.client_framework.utils.secret;

import android.app.Application;
import android.text.TextUtils;

import com.dortefen.bangjob.secret.ZCMBusinessMgr;
import com.dortefen.wand.spi.android.ServiceProvider;

public class BusinessKeyUtils {
    private static ZCMBusinessMgr mgr;
    private static String imAESKey;

    private static ZCMBusinessMgr getBusinessMgr() {
        if (mgr == null) {
            Application application = ServiceProvider.getApplication();
            if (application == null) {
                return null;
            }
            mgr = new ZCMBusinessMgr(application);
        }
        return mgr;
    }

    public static String getIMAESKey() {
        if (getBusinessMgr() == null) {
            return "";
        }
        String info = getBusinessMgr().fetchInfo();
        return info;
    }

    /**
     * Caches only a non-empty result, so an empty string, such as the one returned while no
     * application is available, makes the next call fetch again.
     */
    public static String getIMAESKeyFromJava() {
        if (TextUtils.isEmpty(imAESKey)) {
            imAESKey = getIMAESKey();
        }
        return imAESKey;
    }
}
