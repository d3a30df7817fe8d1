/*
 * Checks each permission, asks for the missing ones with request code 0, and calls back at once
 * with whether all of them were already granted.
 */
package com.dortefen.xxzl.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports at once whether the permissions are granted, and asks for the missing ones.
 */
public class PermissionCheck {
    public interface PermissionCallback {
        void onResult(boolean result);
    }

    public static void checkAndrequestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
        // The result does not wait for the user's answer: it is false whenever a request was just
        // shown, and true for an empty permission list.
        callback.onResult(missing.isEmpty());
    }
}
