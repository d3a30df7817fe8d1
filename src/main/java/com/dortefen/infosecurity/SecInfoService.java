package com.dortefen.infosecurity;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the security-info collection service (not in the tree; its report channel
 * IDataReport has no members to report through): each request is only written to the log.
 */
final class SecInfoService {

    private static final String TAG = "SecInfoService";

    static void startCollects(Context context, int[] collectItems) {
        Log.d(TAG, "startCollects " + Arrays.toString(collectItems));
    }

    static void startAllCollects(Context context) {
        Log.d(TAG, "startAllCollects");
    }

    static void startCycleCollects(Context context) {
        Log.d(TAG, "startCycleCollects");
    }

    static void stopCycleCollects(Context context) {
        Log.d(TAG, "stopCycleCollects");
    }

    static void startAllCollectsAndCycle(Context context) {
        Log.d(TAG, "startAllCollectsAndCycle");
    }
}
