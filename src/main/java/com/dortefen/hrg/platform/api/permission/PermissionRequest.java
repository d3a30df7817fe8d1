/*
 * Permission checks and requests: test one permission or all of several against a context, or ask
 * from an activity and receive the outcome through a listener.
 */
package com.dortefen.hrg.platform.api.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionRequest {

    boolean hasPermission(@NonNull Context context, @NonNull String permission);

    boolean hasAllPermissions(@NonNull Context context, @NonNull String... permissions);

    /**
     * 发起一次权限请求
     *
     * @param activity
     * @param permissions
     */
    void request(@NonNull android.app.Activity activity, @NonNull String[] permissions,
                 @NonNull OnPermissionResultListener listener);
}
