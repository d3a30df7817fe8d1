package com.dortefen.hrg.platform.api.permission;

/**
 * 权限申请结果回调
 */
public interface OnPermissionResultListener {
}
