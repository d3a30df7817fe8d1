/*
 * Builds a permission request. permission() collects names; then request() or
 * requestImplementation() filters out names already granted and, if any remain, starts a
 * PermissionFragment for them. request reports through an OnPermission callback, and
 * requestImplementation through an Observable of PermissionState lists. Static helpers check
 * permissions without making a request and open the app's settings page.
 */
package com.dortefen.client_core.utils.xmpermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * 权限申请：with(activity).permission(...).request(callback)
 */
public class XMPermissions {

    protected final FragmentActivity mActivity;
    protected List<String> mPermissions = new ArrayList<>();
    // 拒绝后是否持续申请
    protected boolean mConstant;

    protected XMPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public XMPermissions permission(String... permissions) {
        // Appends, so repeated calls accumulate and duplicates stay.
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    protected void checkNull(OnPermission call) {
        if (call == null) {
            throw new IllegalArgumentException("The permission request callback interface must be implemented");
        }
    }

    protected Observable<List<PermissionState>> requestImplementation() {
        ArrayList<String> denied = PermissionUtils.getFailPermissions(mActivity, mPermissions);
        if (denied.isEmpty()) {
            // With nothing left to ask, every requested name is reported as granted at once;
            // otherwise the emitted states cover only the names that were actually asked.
            return Observable.just(PermissionUtils.getGrantedPermissions(mPermissions));
        }
        PermissionFragment fragment = PermissionFragment.newInstant(denied, mConstant);
        fragment.prepareRequest(mActivity, null);
        return fragment.getmSubjects();
    }

    public void request(OnPermission call) {
        checkNull(call);
        ArrayList<String> denied = PermissionUtils.getFailPermissions(mActivity, mPermissions);
        if (denied.isEmpty()) {
            // An empty permission list also lands here, so the callback fires with nothing
            // requested.
            call.hasPermission();
            return;
        }
        PermissionFragment.newInstant(denied, mConstant).prepareRequest(mActivity, call);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        return PermissionChecker.hasSelfPermissions(context, permissions);
    }

    /**
     * A single String[] such as Permission.Group.CAMERA binds to the String... overload; this one
     * is chosen for two or more arrays or an explicit String[][].
     */
    public static boolean isHasPermission(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            if (!PermissionChecker.hasSelfPermissions(context, group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的设置页
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
