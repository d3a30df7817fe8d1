/*
 * Loads the native safeEnv library once, after getting the UUID instance, and exposes one native
 * check that returns strings.
 */
package com.dortefen.xxzl.env;

import android.util.Log;

import com.dortefen.xxzl.utdid.UUID;

public class Checker {
    public native static String[] checkAll(String token, String version,String type);

    public static void init() {

    }

    static {
        UUID.getInstance(null);
        System.loadLibrary("safeEnv");
        Log.d("Checker", "loadLib");
    }

}
