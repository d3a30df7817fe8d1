package com.dortefen.certify.util;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.face.PermissionUtils2;

public class PermissionUtils {
    /**
     * True when all are granted; otherwise asks the fragment for the missing ones with the code.
     */
    public static boolean checkPermission(Fragment fragment, String[] permissions, int requestCode) {
        return PermissionUtils2.checkPermissions(fragment, permissions, requestCode);
    }
}
