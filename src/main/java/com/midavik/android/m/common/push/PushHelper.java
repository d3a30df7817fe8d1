/*
 * Starts push for the app and ties the push registration to the signed-in user. initPush registers
 * WPush with the push library, and startPushService connects the service once the user has given
 * privacy consent. Each is guarded by its own static flag, so after a first successful pass later
 * calls return at once. pushBind links the current uid and device id to push, and runs from
 * startPushService and from the login listener.
 */
package com.midavik.android.m.common.push;

import android.app.Activity;
import android.content.Context;

import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.bean.UserIdentifyBean;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wbpush.Push;

public class PushHelper {
    public static final String TAG = "PushHelper";

    /**
     * Set only after WPush registration returns; if register throws, the flag stays false and the
     * next call tries again.
     */
    private static boolean hasRegisterPush;
    private static boolean hasInitPush = false;

    public static void initPush(Context context){
        if (hasRegisterPush) return;
        Logger.d(TAG, "register() called with: context = [" + context + "]");
        WPush.getInstance().register(context);
        hasRegisterPush = true;
    }

    public static void registerUserChangeListener() {
        // Passes the same static listener on every call, so both login and auto-login rebind push.
        UserCenter.getUserCenter().registerUserChangeListener(onUserChangeListener);
    }

    static UserCenter.OnUserChangeListener onUserChangeListener = new UserCenter.OnUserChangeListener() {
        @Override
        public void onAutoLoginsuccess(Context context, UserIdentifyBean userBean) {
            super.onAutoLoginsuccess(context, userBean);
            pushBind(context);
        }

        @Override
        public void onLoginsuccess(Context context, UserIdentifyBean userBean) {
            super.onLoginsuccess(context, userBean);
            pushBind(context);
        }
    };

    /**
     * Does nothing when no user is logged in. Otherwise the uid is bound as its decimal string and
     * the device id becomes the alias.
     */
    public static void pushBind(Context context) {
        if (UserCenter.getUserCenter().getUser() == null) {
            return;
        }
        long uid = UserCenter.getUid();
        //根据业务需要绑定userid
        Push.getInstance().bindUser(String.valueOf(uid));
        Push.getInstance().bindAlias(DeviceIdUtils.getDeviceId());

        Logger.d(TAG, "uid:"+uid + ",bindAlias:"+DeviceIdUtils.getDeviceId());
    }

    private static void connectService(Activity activity){
        Logger.d(TAG, "connectService() called with: activity = [" + activity + "]");
        Push.getInstance().connectService(activity);
    }


    public static void startPushService(Activity activity) {
        // hasInitPush is set only after connecting. A call made before privacy consent returns
        // without setting it, so a later call after consent still connects.
        if (hasInitPush) return;
        boolean isAgreeFlag = PrivacyHelper.isAgreePrivacy();
        Logger.d(TAG, "PrivacyHelper.isAgreePrivacy()?:" + isAgreeFlag);
        if (!isAgreeFlag) {
            return;
        }

        connectService(activity);

        hasInitPush = true;
        // Binding runs after connecting, and only on the first successful start; later logins
        // rebind through the listener.
        PushHelper.pushBind(activity);
    }
}
