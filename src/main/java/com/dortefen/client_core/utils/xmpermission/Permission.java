/*
 * Holds permission name strings, grouped into arrays that can be passed directly to this package's
 * varargs checks and requests.
 */
package com.dortefen.client_core.utils.xmpermission;

/**
 * 权限名称
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        // 存储
        public static final String[] STORAGE = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        // 相机
        public static final String[] CAMERA = new String[]{"android.permission.CAMERA"};
    }
}
