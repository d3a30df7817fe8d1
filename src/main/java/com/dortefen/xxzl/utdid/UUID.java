package com.dortefen.xxzl.utdid;

import android.content.Context;

/**
 * The device identifier holder that the native libraries expect to be set up before they load.
 */
public class UUID {
    private static UUID instance;

    private UUID() {
    }

    public static synchronized UUID getInstance(Context context) {
        if (instance == null) {
            instance = new UUID();
        }
        return instance;
    }
}
