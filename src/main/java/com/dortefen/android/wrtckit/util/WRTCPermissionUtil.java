/*
 * Checks runtime permissions through PermissionCheckerProxy. On API 23 and later it sorts each
 * result into a -2 list or a -1 list, and any other result counts as granted. checkedPermissions
 * only reports whether both lists stayed empty. requestPermissions either asks the system again
 * for the -1 ones or reports the outcome to the callback. Below API 23 both methods treat every
 * permission as granted.
 */
package com.dortefen.android.wrtckit.util;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.dortefen.permission.PermissionCheckerProxy;

import java.util.ArrayList;
import java.util.List;

public class WRTCPermissionUtil {

    public static boolean checkedPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = null;
            List<String> retryList = null;

            for (String permission : permissions) {
                int check = PermissionCheckerProxy.checkSelfPermission(activity, permission);
                if (check == -2) {
                    if (permissionList == null) {
                        permissionList = new ArrayList<>();
                    }
                    permissionList.add(permission);
                } else if (check == -1) {
                    if (retryList == null) {
                        retryList = new ArrayList<>();
                    }
                    retryList.add(permission);
                }
            }

            // The lists serve only as flags here; an empty permissions array returns true.
            return permissionList == null && retryList == null;
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int code, PermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = null;
            List<String> retryList = null;

            for (String permission : permissions) {
                int check = PermissionCheckerProxy.checkSelfPermission(activity, permission);
                if (check == -2) {
                    if (permissionList == null) {
                        permissionList = new ArrayList<>();
                    }
                    permissionList.add(permission);
                } else if (check == -1) {
                    if (retryList == null) {
                        retryList = new ArrayList<>();
                    }
                    retryList.add(permission);
                }
            }

            if (permissionList != null || retryList != null) {
                // Only the permissions denied with -1 are requested again
                if (retryList != null) {
                    String[] retry = retryList.toArray(new String[retryList.size()]);
                    // No callback fires on this path; the answer arrives through the activity's
                    // permission result handling with the given request code.
                    ActivityCompat.requestPermissions(activity, retry, code);
                } else if (callBack != null) {
                    // Only -2 results remain, so nothing is requested and the callback gets false.
                    callBack.onCheckedPermission(false);
                }
            } else if (callBack != null) {
                callBack.onCheckedPermission(true);
            }
        } else if (callBack != null) {
            callBack.onCheckedPermission(true);
        }
    }

    /**
     * Receives true when nothing needs requesting and false when only -2 results were found; a
     * null callback is skipped.
     */
    public interface PermissionCallBack {
        void onCheckedPermission(boolean permitted);
    }
}
