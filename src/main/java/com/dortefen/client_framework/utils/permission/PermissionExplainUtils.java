/*
 * Maps Android permission names to title and content pairs that explain to the user why a
 * permission is wanted. A static table is filled once when the class loads and links seven
 * permission names to beans. The two storage permissions get equal beans, and so do the two
 * location permissions. getShowPermission turns a requested list into a list of beans with repeats
 * removed, which relies on the bean's value-based equals. getSingleShowPermission looks up one
 * name and throws when it is not in the table.
 */
package com.dortefen.client_framework.utils.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PermissionExplainUtils {

    /**
     * Holds one title and content pair; equality and hash use both fields, so two beans built
     * separately with the same text count as one.
     */
    public static class PermissionExplainBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public PermissionExplainBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) {
                return true;
            }
            if (that == null || getClass() != that.getClass()) {
                return false;
            }
            PermissionExplainBean permissionExplain = (PermissionExplainBean) that;
            return Objects.equals(this.title, permissionExplain.title) &&
                    Objects.equals(this.content, permissionExplain.content);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.title, this.content);
        }
    }

    /**
     * These explanation texts are used as the content of the beans in the table below; several
     * permissions reuse the same constant.
     */
    public static final String PHONE_PERMISSION = "开启电话权限，为账号安全登录保驾护航~";
    public static final String STORAGE_PERMISSION = "用于聊天中发送照片、设置个人头像，如果您拒绝该权限，将影响以上列举功能的使用，但除此之外的其他功能不受影响。";
    public static final String LOCATION_PERMISSION = "用于定位您当前所在城市，并为您推荐附近的求职，如果您拒绝授权，将影响以上功能的正常使用，但除此之外的其他功能不受影响。";
    public static final String CAMERA__PERMISSION = "用于聊天中发送照片、设置个人头像、人脸认证、扫描二维码，如果您拒绝该权限，将影响以上列举功能的使用，但除此之外的其他功能不受影响。";
    public static final String MIKE_PERMISSION = "用于聊天中发送语音消息，如果您拒绝该权限，将影响以上列举功能的使用，但除此之外的其他功能不受影响。";

    /**
     * Keyed by manifest permission name; only the static block below fills it, and no method shown
     * changes it afterwards.
     */
    private static Map<String, PermissionExplainBean> stringMap = new HashMap<>();

    static {
        stringMap.put(Manifest.permission.CAMERA, new PermissionExplainBean("获取相机权限使用说明", PermissionExplainUtils.CAMERA__PERMISSION));
        stringMap.put(Manifest.permission.RECORD_AUDIO, new PermissionExplainBean("获取麦克风权限使用说明", PermissionExplainUtils.MIKE_PERMISSION));
        stringMap.put(Manifest.permission.READ_PHONE_STATE, new PermissionExplainBean("获取电话权限使用说明", PermissionExplainUtils.PHONE_PERMISSION));
        stringMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionExplainBean("获取文件存储权限使用说明", PermissionExplainUtils.STORAGE_PERMISSION));
        stringMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionExplainBean("获取文件存储权限使用说明", PermissionExplainUtils.STORAGE_PERMISSION));
        stringMap.put(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionExplainBean("获取位置权限使用说明", PermissionExplainUtils.LOCATION_PERMISSION));
        stringMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionExplainBean("获取位置权限使用说明", PermissionExplainUtils.LOCATION_PERMISSION));
    }

    /**
     * Walks the requested names in order, skips names absent from the table, and adds a bean only
     * if an equal one is not already in the result. For example, READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE, CAMERA yields two beans, storage then camera, because the two
     * storage beans are equal by title and content. A null list throws NullPointerException in the
     * for-each.
     */
    public static List<PermissionExplainBean> getShowPermission(List<String> mPermissions) {
        List<PermissionExplainBean> permissions = new ArrayList<>();
        for (String s : mPermissions) {
            PermissionExplainBean bean = stringMap.get(s);
            // contains compares with equals, so repeats are removed by value through a linear scan
            // of the result.
            if (null != stringMap.get(s) && !permissions.contains(bean)) {
                permissions.add(bean);
            }
        }
        return permissions;
    }

    /**
     * Unlike the list version, an unregistered name is not skipped but raises a RuntimeException;
     * since no null key is ever put, a null name also throws.
     */
    public static PermissionExplainBean getSingleShowPermission(String mPermissions) {
        PermissionExplainBean bean = stringMap.get(mPermissions);
        if (bean != null) {
            return bean;
        } else {
            throw new RuntimeException("mPermissions 必须在只能使用stringMap中注册");
        }
    }
}
