/*
 * Starts certification flows through CertifyApp and turns the activity result back into caller
 * callbacks. Each entry configures CertifyApp with the app id, the current user's uid and the PPU
 * auth string. It registers a one-shot OnActivityResultListener on the activity when that activity
 * is a BaseActivity, then launches the flow. The listener reacts only to request code 23000,
 * reports to the caller and removes itself. The CertifyItem overload also installs a permission
 * hook first and stores the item in the bundle under CERTIFY_KEY.
 */
package com.midavik.android.m.common.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.user.User;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.YCPermissions;

import java.util.List;

public class YCAuthenticationHelper {

    /**
     * 认证appId
     */
    public static final String CERTIFY_APP_ID = "YOUR_CERTIFY_APP_ID";
    public static final String CERTIFY_PID = "109";

    /**
     * Bundle key for the CertifyItem being certified; the result listener reads the same key back
     * from the returned extras.
     */
    private static final String CERTIFY_KEY = "CERTIFY_KEY";

    /**
     * 认证
     *
     * @param mActivity 上下文对象
     * @param type      认证类型
     * @param bundle    数据
     * @param listener  认证监听回调
     */
    public static void startCertify(FragmentActivity mActivity, String type, Bundle bundle, final AuthCallback listener) {
        startCertify(mActivity, type, null, bundle, listener);
    }

    /**
     * 认证
     *
     * @param mActivity 上下文对象
     * @param type      认证类型
     * @param bundle    数据
     * @param listener  认证监听回调
     */
    public static void startCertify(FragmentActivity mActivity, String type, String serviceUrl, Bundle bundle, final AuthCallback listener) {
        // With no logged-in user the uid falls back to -101, so config always receives a value.
        User user = UserCenter.getUserCenter().getUser();
        long uid = -101;
        if (user != null) {
            uid = user.getUid();
        }
        // CertifyApp is configured on every call, before the flow is launched below.
        CertifyApp.getInstance().config(CERTIFY_APP_ID, String.valueOf(uid), UserCenter.getAuthWithPPU());
        // With a null listener no result hook is registered, and the flow runs without reporting
        // back.
        if (listener != null) {
            PreferenceManager.OnActivityResultListener mActivityProxy = new PreferenceManager.OnActivityResultListener() {

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Logger.d("tag", String.format("data:%s", data));
                    // Results with any other request code return false, so they are reported as
                    // not handled.
                    if (requestCode == 23000) {
                        // A code matching none of SUCCESS, CANCEL or CERTIFING keeps "unknown",
                        // and the raw code is still passed to the caller.
                        String resultMsg = "unknown";
                        if (resultCode == ErrorCode.SUCCESS.getCode()) {
                            resultMsg = "succeed";
                        } else if (resultCode == ErrorCode.CANCEL.getCode()) {
                            resultMsg = "cancel";
                        } else if (resultCode == ErrorCode.CERTIFING.getCode()) {
                            resultMsg = "certifing";
                        }
                        listener.onResult(resultCode, resultMsg);
                        // The hook removes itself after the first matching result, so a later
                        // 23000 result is not reported again.
                        removeActCallback();
                        return true;
                    }
                    return false;
                }

                private void removeActCallback() {
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).removeActivityResultListner(this);
                    }
                }
            };
            // Only a BaseActivity can hold the hook; for any other FragmentActivity the flow still
            // starts, but the listener is never called.
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).addActivityResultListner(mActivityProxy);
            }
        }
        CertifyApp.startCertify(mActivity, type, serviceUrl, bundle);
    }

    /**
     * 认证，某个项目需要的资质信息
     *
     * @param mActivity  上下文对象
     * @param certifyKey 资质类型，具体类型请CertifyItem.java
     * @param bundle     透传数据
     * @param listener   认证监听回调
     */
    public static void startCertify(final Activity mActivity, final CertifyItem certifyKey, Bundle bundle, final YCAuthResultListener listener) {
        // An Activity that is not a FragmentActivity is ignored: no flow starts and the listener
        // is never called.
        if (mActivity instanceof FragmentActivity) {
            startCertifyPermissions(mActivity, certifyKey, bundle, listener);
        }
    }

    private static void startCertifyPermissions(final Activity mActivity, final CertifyItem certifyKey, Bundle
            bundle, final YCAuthResultListener listener) {
        // A caller's bundle is written into directly; a null one is replaced by a new Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable(CERTIFY_KEY, certifyKey);
        // The permission hook is installed before the flow is launched, so it is in place when
        // CertifyApp asks for permissions.
        obtainPermission((FragmentActivity) mActivity);
        User user = UserCenter.getUserCenter().getUser();
        // Same -101 fallback for a missing user as in the other overload.
        long uid = -101;
        if (user != null) {
            uid = user.getUid();
        }
        CertifyApp.getInstance().config(CERTIFY_APP_ID, String.valueOf(uid), UserCenter.getAuthWithPPU());
        PreferenceManager.OnActivityResultListener mActivityProxy = new PreferenceManager.OnActivityResultListener() {

            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                // On request code 23000 the listener gets the raw result code and Intent, and then
                // the hook unregisters itself.
                if (requestCode == 23000) {
                    if (listener != null) {
                        listener.authResult(resultCode, data);
                    }
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).removeActivityResultListner(this);
                    }
                    if (resultCode == ErrorCode.SUCCESS.getCode()) {
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                Object object = bundle.get(CERTIFY_KEY);
                                if (object instanceof CertifyItem) {
                                    CertifyItem key = (CertifyItem) object;
                                    if (CertifyItem.LICENSE.equals(key)) {
                                    } else if (CertifyItem.LegalAuth.equals(key)) {
                                    } else if (CertifyItem.REALNAME.equals(key)) {
                                    } else if (CertifyItem.ZHIMA.equals(key)) {
                                    }
                                }
                            }
                        }
                    } else if (resultCode == ErrorCode.CERTIFING.getCode()) {
                        if (data != null && data.getExtras() != null) {
                            Object object = data.getExtras().get(CERTIFY_KEY);
                            if (object instanceof CertifyItem) {
                                CertifyItem key = (CertifyItem) object;
                                if (CertifyItem.LICENSE.equals(key)) {
                                } else if (CertifyItem.LegalAuth.equals(key)) {
                                }
                            }
                        }
                    } else if (resultCode == ErrorCode.CANCEL.getCode()) {
                    } else {
                        if (data != null && data.getExtras() != null) {
                            Object object = data.getExtras().get(CERTIFY_KEY);
                            if (object instanceof CertifyItem) {
                                if (((CertifyItem) object).equals(CertifyItem.LICENSE)) {
                                }
                            }
                        }

                    }
                }
                return false;
            }
        };
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).addActivityResultListner(mActivityProxy);
        }
        // LICENSE is started by its id string with a fixed service URL; every other item is passed
        // as the CertifyItem itself.
        if (certifyKey.equals(CertifyItem.LICENSE)) {
            CertifyApp.startCertify(mActivity, certifyKey.getId(), "https://authcenter.example?hidden=true", bundle);
        } else {
            CertifyApp.startCertify(mActivity, certifyKey, bundle);
        }
    }

    /**
     * 授予权限
     *
     * @param mActivity 用于提示的页面
     */
    private static void obtainPermission(final FragmentActivity mActivity) {
        // Registers a callback that CertifyApp calls with a context, the permissions it needs and
        // a result callback.
        CertifyApp.setPermissionApply((mContext, permissions, permissionApplyResultCallback) -> {
            // For a context that is not a FragmentActivity, the result callback is never invoked.
            if (!(mContext instanceof FragmentActivity)) {
                return;
            }
            YCPermissions.with(((FragmentActivity) mContext)).permission(permissions).request(new OnPermission() {
                @Override
                public void hasPermission() {
                    permissionApplyResultCallback.permissionApplyResult(true);
                }

                @Override
                public void noPermission(List<PermissionState> deniedPermission) {
                    // The denial toast is shown on the activity passed to obtainPermission, while
                    // the request itself runs on the context that CertifyApp supplies.
                    IMCustomToast.showAlert(mActivity, "在设置中开启英才直聘存储权限才能使用此功能哦~");
                    permissionApplyResultCallback.permissionApplyResult(false);
                }
            });
        });
    }
}
