/*
 * Starts an app upgrade from an activity. It checks the entity, asks for the storage permission
 * group, and only once that is granted hands the entity to the upgrade library, which downloads
 * over any network and installs automatically. When permission is refused, a dialog names the
 * missing permissions. Download progress and failures go only to the log, and nothing is returned
 * to the caller.
 */
package com.midavik.android.m.common.upgrade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.Permission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.utils.permission.PermissionTextUtils;
import com.dortefen.hrg.upgrade.UpgradeConfig;
import com.dortefen.hrg.upgrade.UpgradeEntity;
import com.dortefen.hrg.upgrade.UpgradeException;
import com.dortefen.hrg.upgrade.ZUpgrade;
import com.dortefen.hrg.upgrade.download.IDownloaderStatusChangeListener;
import com.dortefen.hrg.utils.AndroidUtils;

import java.util.List;

public class UpgradeServiceImpl implements UpgradeService {

    private static final String TAG = UpgradeServiceImpl.class.getSimpleName();

    /**
     * Nothing to set up, because the service keeps no state between calls.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void startUpgrade(final Activity _activity, final UpgradeEntity entity) {

        // Without a download URL there is nothing to fetch, so the call returns after logging.
        if (entity == null || TextUtils.isEmpty(entity.downloadUrl)) {
            Logger.d(TAG, "upgrade error! entity cannot null!");
            return;
        }

        final Activity activity = _activity;
        // The activity must be a FragmentActivity; any other type makes this cast throw
        // ClassCastException before permission is requested.
        YCPermissions.with((FragmentActivity) activity)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        doUpgrade(entity);
                    }

                    @Override
                    public void noPermission(List<PermissionState> list) {
                        // Labels of the refused permissions, used both as the dialog text and as
                        // the alert message.
                        String permissionLabels = PermissionTextUtils.getPermissionStr(list);
                        PermissionAllowDialog.show(activity, view -> {
                                    // A null view from the dialog opens the app's permission
                                    // settings; a non-null view shows the labels as an alert.
                                    if (view == null) {
                                        YCPermissions.gotoPermissionSettings(activity);
                                    } else {
                                        IMCustomToast.showAlert(activity, permissionLabels);
                                    }
                                }
                                , permissionLabels);
                    }
                });
    }

    /**
     * Builds a fresh upgrader each time: wifiOnly(false) lets the download run on mobile data, and
     * autoInstall(true) installs once the download succeeds.
     */
    private void doUpgrade(UpgradeEntity entity) {
        new ZUpgrade()
                .wifiOnly(false)
                .downloadStatusChangedListener(new IDownloaderStatusChangeListener() {
                    @Override
                    public void onStatusRunning() {
                        Logger.d("DefaultDownload", "status running!");
                    }

                    @Override
                    public void onStatusPending() {
                        Logger.d("DefaultDownload", "status pending!");
                    }

                    @Override
                    public void onProgress(int progress) {
                        Logger.d("DefaultDownload", "progress..." + progress);
                    }

                    // Failures are logged with the exception and are not reported to the user.
                    @Override
                    public void onStatusFailed(UpgradeException e) {
                        Logger.eException(TAG, e);
                    }

                    @Override
                    public void onStatusSuccess(Uri uri) {
                        Logger.d("DefaultDownload", "success. " + uri.toString());
                    }
                })
                .upgradeConfig(new UpgradeConfig.Builder()
                        .downloadTitle(AndroidUtils.getAppName())
                        .downloadDes("新版本升级啦")
                        .autoInstall(true)
                        .build())
                .executeUpgrade(entity);
    }
}
