/*
 * Turns permission names into short display labels and builds a sentence that asks the user to
 * enable them in settings. The label table is filled lazily: both public methods call init when
 * the map is empty, so the first call that gets past the input checks loads all eight entries. The
 * single-name method returns one label or an empty string. The list method takes names from
 * PermissionState objects and places their distinct labels between a fixed prefix and suffix.
 */
package com.dortefen.client_framework.utils.permission;

import android.Manifest;

import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_core.utils.xmpermission.PermissionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionTextUtils {

    public static final String PHONE_PERMISSION = "电话权限";
    public static final String STORAGE_PERMISSION = "存储权限";
    public static final String LOCATION_PERMISSION = "定位权限";
    public static final String CAMERA_PERMISSION = "相机权限";
    public static final String RECORD_AUDIO_PERMISSION = "录音权限";
    public static final String INSTALL_PACKAGES_PERMISSION = "安装权限";

    /**
     * Empty until init runs; the size checks in both lookup methods trigger the fill.
     */
    private static Map<String, String> stringMap = new HashMap<>();

    /**
     * Storage and location each map two permissions to one label, which the list method then
     * collapses into one.
     */
    private static void init() {
        stringMap.put(Manifest.permission.CAMERA, CAMERA_PERMISSION);
        stringMap.put(Manifest.permission.RECORD_AUDIO, RECORD_AUDIO_PERMISSION);
        stringMap.put(Manifest.permission.READ_PHONE_STATE, PHONE_PERMISSION);
        stringMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_PERMISSION);
        stringMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION);
        stringMap.put(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION);
        stringMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, LOCATION_PERMISSION);
        stringMap.put(Manifest.permission.REQUEST_INSTALL_PACKAGES, INSTALL_PACKAGES_PERMISSION);
    }

    public static String getPermissionStr(String permission) {
        // Empty input returns "" before the map is touched, so the map can still be unfilled after
        // such a call.
        if (!StringUtils.isNotEmpty(permission)) {
            return "";
        }
        if (stringMap.size() == 0) {
            init();
        }
        if (stringMap.containsKey(permission)) {
            return stringMap.get(permission);
        } else {
            return "";
        }
    }

    /**
     * A null or empty list gives "", but a list whose entries all lack names still yields the
     * prefix and suffix with no label between them.
     */
    public static String getPermissionStr(List<PermissionState> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return "";
        }
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            // Null entries and entries whose getName is empty are dropped here.
            if (permissions.get(i) != null && StringUtils.isNotEmpty(permissions.get(i).getName())) {
                temp.add(permissions.get(i).getName());
            }
        }
        if (stringMap.size() == 0) {
            init();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("在设置中开启英才直聘");
        // Each permission label is appended only once, even if several permissions share it
        List<String> permissionStr = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            // Labels are joined with no separator, in first-seen order; READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, CAMERA gives prefix, storage label, camera label, suffix.
            if (stringMap.containsKey(temp.get(i)) && !permissionStr.contains(stringMap.get(temp.get(i)))) {
                permissionStr.add(stringMap.get(temp.get(i)));
                buffer.append(stringMap.get(temp.get(i)));
            }
        }
        buffer.append("才能使用此功能哦~");
        return buffer.toString();
    }
}
