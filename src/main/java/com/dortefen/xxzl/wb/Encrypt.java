/*
 * Runs the native loop on the main thread after a delay. Each send call cancels any pending run
 * and posts a new one, so only the most recent delay takes effect.
 */
package com.dortefen.xxzl.wb;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.xxzl.utdid.UUID;

public final class Encrypt {

    static {
        UUID.getInstance(null);
        System.loadLibrary("whitebox");
    }

    private static Handler sHadler = new Handler(Looper.getMainLooper());
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            native_loop();
        }
    };

    public static void send(long time) {
        sHadler.removeCallbacks(runnable);
        // The time is in seconds. For example, send(5) posts native_loop to run after 5000 ms.
        sHadler.postDelayed(runnable, time * 1000);
    }

    private static native void native_loop();
}
