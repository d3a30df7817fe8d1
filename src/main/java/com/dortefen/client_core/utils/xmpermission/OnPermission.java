package com.dortefen.client_core.utils.xmpermission;

import java.util.List;

/**
 * 权限申请结果
 */
public interface OnPermission {

    // 全部已授予
    void hasPermission();

    // 有被拒绝的权限，列表为各权限的状态
    void noPermission(List<PermissionState> permissionStates);
}
