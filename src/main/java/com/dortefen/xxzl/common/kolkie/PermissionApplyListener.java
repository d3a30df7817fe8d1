package com.dortefen.xxzl.common.kolkie;

import android.content.Context;

/**
 * The host app's permission request, used instead of the SDK's own when set.
 */
public interface PermissionApplyListener {
    void applyPermission(Context context, String[] permissions, PermissionApplyResultCallback callback);
}
