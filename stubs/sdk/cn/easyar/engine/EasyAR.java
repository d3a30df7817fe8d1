/* Stand-in for the EasyAR engine (not served): keeps the key and the pause state, no camera or tracking. */
package cn.easyar.engine;

import android.app.Activity;

public class EasyAR {
    private static String key;
    private static boolean paused;

    public static boolean initialize(Activity activity, String key) {
        EasyAR.key = key;
        return true;
    }

    public static void onResume() {
        paused = false;
    }

    public static void onPause() {
        paused = true;
    }
}
