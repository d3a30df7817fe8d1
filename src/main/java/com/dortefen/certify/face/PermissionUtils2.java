/*
 * Collects the permissions not yet granted to the fragment's context and requests only those. The
 * answer arrives in the fragment's onRequestPermissionsResult with the same request code, so a
 * false return means waiting for that callback. An empty array returns true.
 */
package com.dortefen.certify.face;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {
    /**
     * True when all are granted; otherwise asks the fragment for the missing ones with the code.
     */
    public static boolean checkPermissions(Fragment fragment, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
