/*
 * Removes the saved fragment state from the outgoing bundle when the flag is set; a null bundle is
 * left alone.
 */
package com.midavik.android.m.c.home.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Drops the saved fragment state on OPPO devices running Android 9.
 */
class FragmentStateCompat {
    /**
     * Computed once at class load: true only for that brand, matched in any case, on API 28.
     */
    private static final boolean DISABLE_FRAGMENT_STATE = "OPPO".equalsIgnoreCase(Build.BRAND) && Build.VERSION_CODES.P == Build.VERSION.SDK_INT;

    protected void onSaveInstanceState(@Nullable Bundle outState) {
        if (outState != null && DISABLE_FRAGMENT_STATE) {
            outState.remove("android:support:fragments");
        }
    }
}
