/*
 * Groups Android location permission names to request together: fine plus coarse, or coarse alone.
 */
package com.dortefen.client_framework.utils.permission;

import android.Manifest;

public class PermissionDef {
    public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] COARSE_LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
