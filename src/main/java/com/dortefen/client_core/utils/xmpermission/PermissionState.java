/*
 * An immutable pair of a permission name and whether it was granted, as reported to OnPermission
 * and to the request subject.
 */
package com.dortefen.client_core.utils.xmpermission;

/**
 * 一个权限与它是否已授予
 */
public class PermissionState {

    private final String name;
    private final boolean granted;

    public PermissionState(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }
}
