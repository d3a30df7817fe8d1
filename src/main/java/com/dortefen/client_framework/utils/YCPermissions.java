/*
 * Adds a lasting memory of denials and a per-permission explanation bar to XMPermissions'
 * runtime-permission requests. Each permission the user denies is flagged in ZStore under
 * SP_PREFIX plus its name by markSharedPreferences. Later calls read those flags through
 * filterSharedPreferences and report flagged permissions as denied without asking again; nothing
 * in this class clears a flag. request asks for missing permissions one at a time through a
 * Flowable pulled one item at a time, and it stops at the first denial. requestImplementation asks
 * for all unflagged ones together and returns the result as an Observable. Static helpers open the
 * app's system settings or notification settings.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.PermissionChecker;
import com.dortefen.client_core.utils.xmpermission.PermissionFragment;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_core.utils.xmpermission.PermissionUtils;
import com.dortefen.client_core.utils.xmpermission.XMPermissions;
import com.dortefen.client_framework.utils.permission.PermissionExplainDialog;
import com.dortefen.client_framework.utils.permission.PermissionExplainUtils;
import com.dortefen.hrg.platform.store.ZStore;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import rx.Observable;
import rx.functions.Func1;

public final class YCPermissions extends XMPermissions {
    /**
     * Key example: "sp_prefix_permission_android.permission.CAMERA" holds true once the camera
     * permission has been denied.
     */
    private static final String SP_PREFIX = "sp_prefix_permission_";

    private DialogInterface.OnClickListener dialogPositiveListener;
    private PermissionExplainDialog.OnNegativeListener dialogNegativeClickListener;
    /**
     * Set by each request call's subscriber so the fragment callbacks can pull the next permission
     * or cancel the rest.
     */
    private Subscription mSubscription;
    /**
     * Created on the first permission asked and reused for later ones. It is hidden on grant,
     * denial or stream error.
     */
    PermissionExplainBar permissionExplainBar;

    /**
     * Private, so instances come only from with().
     */
    private YCPermissions(FragmentActivity activity) {
        super(activity);
    }

    public static YCPermissions with(FragmentActivity activity) {
        return new YCPermissions(activity);
    }

    public YCPermissions withDialogPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.dialogPositiveListener = positiveListener;

        return this;
    }

    public YCPermissions withDialogNegativeListener(PermissionExplainDialog.OnNegativeListener negativeUnderStandListener) {
        this.dialogNegativeClickListener = negativeUnderStandListener;

        return this;
    }

    /**
     * Asks for every unflagged denied permission in a single fragment request, then merges the
     * flagged ones back into the result as denied.
     */
    @Override
    protected Observable<List<PermissionState>> requestImplementation() {
        ArrayList<String> permissionDeniedList = PermissionUtils.getFailPermissions(mActivity, mPermissions);
        final List<String> sharedPreferencesPermissionList = filterSharedPreferences(permissionDeniedList);

        List<PermissionState> permissionStates = PermissionUtils.getGrantedPermissions(mPermissions);
        // Nothing denied: the granted states are returned at once and no fragment is created.
        if (permissionDeniedList == null || permissionDeniedList.size() == 0) {
            return Observable.just(permissionStates);
        }

        // Every requested permission was flagged before. For example, if CAMERA and STORAGE are
        // requested and both are flagged, both come back as not granted without any system dialog.
        if (sharedPreferencesPermissionList != null && sharedPreferencesPermissionList.size() == mPermissions.size()) {
            return Observable.just(PermissionUtils.getGrantedPermissions(sharedPreferencesPermissionList, false));
        }

        // 去掉原来list中已经禁止的权限
        if (sharedPreferencesPermissionList != null && sharedPreferencesPermissionList.size() > 0) {
            // Removes the flagged permissions from mPermissions itself, so this instance's list
            // shrinks to what will really be asked.
            final Iterator<String> iterator = mPermissions.iterator();
            while (iterator.hasNext()) {
                String p = iterator.next();
                if (sharedPreferencesPermissionList.contains(p)) {
                    iterator.remove();
                }
            }
        }

        final PermissionFragment fragment = PermissionFragment.newInstant(new ArrayList<String>(mPermissions), mConstant);

        // 开始申请权限
        PermissionUtils.checkPermissions(mActivity, mPermissions);

        // No listener is given; the result arrives through the fragment's subject stream below.
        fragment.prepareRequest(mActivity, null);

        return fragment.getmSubjects()
                .flatMap(new Func1<List<PermissionState>, Observable<List<PermissionState>>>() {
                    @Override
                    public Observable<List<PermissionState>> call(List<PermissionState> permissionStates) {
                        // Example: for A, B and C with only B flagged, the fragment asks for A and
                        // C, and B is appended here as not granted, so the caller sees all three.
                        if (sharedPreferencesPermissionList != null && sharedPreferencesPermissionList.size() > 0) {
                            List<PermissionState> deniedStates = PermissionUtils.getGrantedPermissions(sharedPreferencesPermissionList,
                                    false);
                            permissionStates.addAll(deniedStates);
                        }

                        // Any denial from this round is flagged, so the next call skips asking for
                        // it.
                        markSharedPreferences(permissionStates);

                        return Observable.just(permissionStates);
                    }
                });

    }

    /**
     * Calls exactly one of call's methods when it ends early or when a permission callback
     * arrives. It calls hasPermission when nothing is denied.
     */
    @Override
    public void request(final OnPermission call) {
        checkNull(call);

        ArrayList<String> permissionDeniedList = PermissionUtils.getFailPermissions(mActivity, mPermissions);

        final List<String> sharedPreferencesPermissionList = filterSharedPreferences(permissionDeniedList);

        if (permissionDeniedList == null || permissionDeniedList.size() == 0) {
            call.hasPermission();
            return;
        }

        // Unlike requestImplementation, a single flagged permission ends the request. For example,
        // if A and B are denied and only B is flagged, noPermission gets just B, and A is not
        // asked.
        if (sharedPreferencesPermissionList != null && sharedPreferencesPermissionList.size() > 0) {
            List<PermissionState> deniedStates = PermissionUtils.getGrantedPermissions(sharedPreferencesPermissionList,
                    false);
            call.noPermission(deniedStates);
            return;
        }

        // 去除已经获取到权限的
        for (int i = mPermissions.size() - 1; i >= 0; i --) {
            // Counting down keeps removal from shifting entries not yet checked. For [A, B] with A
            // granted, i=1 keeps B and i=0 removes A.
            if (PermissionChecker.hasSelfPermissions(mActivity, mPermissions.get(i))) {
                mPermissions.remove(i);
            }
        }

        // This list tracks what is still pending and shrinks as permissions are granted;
        // mPermissions is left as the list the Flowable emits.
        final List<String> clonePermissionList = DeepCloneUtils.cloneArrayList(mPermissions);

        // 逐个申请权限
        Flowable.just(mPermissions)
                .flatMap(Flowable::fromIterable)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        // Pulls only the first permission. Each later one is pulled only after a
                        // grant, so one system dialog shows at a time.
                        mSubscription.request(1L);
                    }

                    @Override
                    public void onNext(final String permission) {
                        // A one-element list gives each fragment exactly one permission to ask
                        // for.
                        final ArrayList<String> permissionList = new ArrayList<>();
                        permissionList.add(permission);
                        final PermissionFragment fragment = PermissionFragment.newInstant(permissionList, mConstant);
                        // 申请权限
                        PermissionUtils.checkPermissions(mActivity,
                                permissionList);

                        // The explanation for this permission is shown while its system dialog is
                        // up.
                        final PermissionExplainUtils.PermissionExplainBean permissionExplainBean = PermissionExplainUtils.getSingleShowPermission(permission);

                        if (permissionExplainBar == null) {
                            permissionExplainBar = new PermissionExplainBar(mActivity);
                        }
                        permissionExplainBar.showExplainBar(permissionExplainBean);


                        fragment.prepareRequest(mActivity, new OnPermission() {
                            @Override
                            public void hasPermission() {
                                permissionExplainBar.dismissBar();

                                clonePermissionList.remove(permission);
                                // The last pending permission has been granted: success is
                                // reported and the subscription is cancelled.
                                if (clonePermissionList.size() == 0) {
                                    call.hasPermission();
                                    mSubscription.cancel();
                                    return;
                                }

                                // Pulls the next permission only after this one has been granted.
                                mSubscription.request(1L);
                            }

                            @Override
                            public void noPermission(List<PermissionState> granteds) {
                                permissionExplainBar.dismissBar();
                                // Stops at the first denial: for A, B and C with B denied, C is
                                // never asked.
                                mSubscription.cancel();
                                if (sharedPreferencesPermissionList != null && sharedPreferencesPermissionList.size() > 0) {
                                    List<PermissionState> deniedStates = PermissionUtils.getGrantedPermissions(sharedPreferencesPermissionList,
                                            false);
                                    granteds.addAll(deniedStates);
                                }

                                // Flags every not-granted state so future calls report it without
                                // prompting.
                                markSharedPreferences(granteds);

                                call.noPermission(granteds);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides the bar and stops pulling further permissions.
                        permissionExplainBar.dismissBar();
                        mSubscription.cancel();
                    }

                    // Success is reported from the grant callback once the pending list is empty,
                    // so completion needs no work.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Returns the input itself when it is null or empty. Otherwise it returns a new list of the
     * names whose stored flag is true, skipping empty names.
     */
    public List<String> filterSharedPreferences(List<String> permissionDeniedList) {
        if (permissionDeniedList == null || permissionDeniedList.size() == 0) {
            return permissionDeniedList;
        }

        List<String> sharedPreferencesPermissionList = new ArrayList<>();
        for (String permission : permissionDeniedList) {
            if (!TextUtils.isEmpty(permission)) {
                String key = getSharedPreferencesKey(permission);
                boolean b = ZStore.getDef().getBoolean(key, false);
                if (b) {
                    sharedPreferencesPermissionList.add(permission);
                }
            }
        }

        return sharedPreferencesPermissionList;
    }

    /**
     * Only sets flags to true; a granted state does not clear an earlier flag.
     */
    private void markSharedPreferences(List<PermissionState> permissionStates) {
        if (permissionStates != null && permissionStates.size() > 0) {
            for (PermissionState p : permissionStates) {
                if (!p.isGranted()) {
                    String key = getSharedPreferencesKey(p.getName());
                    ZStore.getDef().putBoolean(key,true);
                }
            }
        }
    }

    private String getSharedPreferencesKey(String permission) {
        return SP_PREFIX + permission;
    }

    public static void toPermissionSettings(Context context) {
        // On devices whose manufacturer string contains "huawei" in any case, it opens the
        // app-details page. It falls back to the inherited settings route if starting that fails,
        // and other devices go straight to the fallback.
        if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            // 手机跳转到应用信息页面，对应的intent Action是Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            } catch (Exception e) {
                gotoPermissionSettings(context);
            }
        } else {
            gotoPermissionSettings(context);
        }
    }

    /**
     * On API 26 and up it uses the official notification-settings action; on API 21–25 it uses the
     * action string with app_package and app_uid extras. Below API 21, or if starting the activity
     * throws, it opens the general permission settings instead.
     */
    public static void toNotificationSettings(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getPackageName();
        int uid = applicationInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);

                // The legacy extras are added on newer versions too, for settings apps that still
                // read them.
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= 21) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                context.startActivity(intent);
            } else {
                toPermissionSettings(context);
            }
        } catch (Exception e) {
            toPermissionSettings(context);
        }
    }
}
