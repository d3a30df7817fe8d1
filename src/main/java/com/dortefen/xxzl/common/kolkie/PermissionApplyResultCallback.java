/*
 * Tells the requester whether a permission request was granted.
 */
package com.dortefen.xxzl.common.kolkie;

public interface PermissionApplyResultCallback {
    void permissionApplyResult(boolean applyResult);
}
