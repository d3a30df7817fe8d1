/* Stand-in for the WMDA analytics SDK (not served): starting it and setting the user send nothing. */
package com.dortefen.wmda.api;

import android.content.Context;

public class WMDA {
    private static String userId;

    public static void init(Context context, String appId, String appKey, String ext, String channel, boolean debug) {
    }

    public static void setUserID(String id) {
        userId = id;
    }
}
