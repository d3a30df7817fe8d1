/*
 * Quick upload holds only when debug and zlog quick-upload mode are both on.
 */
package com.dortefen.client_framework.zlog;

import com.dortefen.client_framework.env.Env;

public class ZlogDebugConfig {
    public static boolean needQuickUpload() {
        return Env.isDebug() && Env.zlogUploadQuickMode();
    }
}
