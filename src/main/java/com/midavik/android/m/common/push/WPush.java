/*
 * Receives push library callbacks and turns a tapped notification into an app launch. A single
 * static instance is created up front, and its register method stores the context, adds the
 * instance as a listener, and starts the library with a fixed PushConfig. Arrived messages are
 * logged and parsed. Clicked messages are parsed into a NotifyMsg, parcelled into the launch
 * Intent, traced and reported back. Click handling needs register to have run first, because it
 * uses the stored context.
 */
package com.midavik.android.m.common.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.CheckIsMiuiUtils;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.PushConfig;
import com.dortefen.xxzl.logger.Logger;

import java.util.Map;
import java.util.Set;

public class WPush implements Push.WPushListener {
    public static final String TAG = "WPush";

    public static final String WPUSH_KEY = "YOUR_WPUSH_APP_KEY";
    public static final String WPUSH_ID = "YOUR_WPUSH_APP_ID";
    public static final String WPUSH_SOURCE_58 = "20001";
    /**
     * Created at class load; getInstance returns this object, so register and the callbacks share
     * its context and deviceId.
     */
    private static WPush instance = new WPush();
    private Context context;
    /**
     * Stays empty until onDeviceIDAvailable delivers an id, and getDeviceId returns that empty
     * string until then.
     */
    private String deviceId = "";

    public static WPush getInstance(){
        return instance;
    }


    public void register(Context context){
        Logger.d(TAG, "register");
        // Kept for onNotificationClicked, which has no context argument of its own.
        this.context = context;
        Push push = Push.getInstance();
        // Added before initPush, so this object is already listening when the library starts.
        push.addPushListener(this);

        PushConfig config = new PushConfig()
                .setAppId(WPUSH_ID)
                .setAppKey(WPUSH_KEY)
                .setLauncherActivityName(YCLaunchActivity.class.getName())
                .setEnableLog(true)
                .setOnlineEnvironment(true)
                .setEnableJump(false)
                .setEnableMiPush(CheckIsMiuiUtils.checkIsMiuiRom());
        push.initPush(context, config);
    }

    @Override
    public void onDeviceIDAvailable(String s) {
        Logger.d(TAG, "onDeviceIDAvalible s : " + s);
        this.deviceId = s;
    }

    @Override
    public void onMessageArrived(Push.PushMessage pushMessage) {
        printMsg(pushMessage);
        NotifyMsg.build(pushMessage.messageID, pushMessage.messageContent, pushMessage);
    }

    private void printMsg(Push.PushMessage pushMessage) {
        Logger.d(TAG, "messageContent->" + pushMessage.messageContent);
        // messageInfos can be null, in which case the map dump is skipped.
        if (pushMessage.messageInfos != null) {
            Set<Map.Entry<String, String>> entrySet = pushMessage.messageInfos.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                Logger.d(TAG, "map->" + entry.getKey() + "=" + entry.getValue());
            }
        }


        Logger.d(TAG, "alert->" + pushMessage.alert);
        Logger.d(TAG, "sound->" + pushMessage.sound);
        Logger.d(TAG, "badge->" + pushMessage.badge);
        Logger.d(TAG, "messageType->" + pushMessage.messageType.name());
        Logger.d(TAG, "OnMessage mPushListener is null message:" + pushMessage.messageID);
    }

    @Override
    public void onNotificationClicked(Push.PushMessage pushMessage) {
        Logger.d(TAG, "onNotificationClicked messageid:" + pushMessage.messageID + " messageContent: " + pushMessage.messageContent + " messageType: "+ pushMessage.messageType);
        // context is null when register was never called; the click is then dropped after a
        // warning.
        if (this.context == null) {
            Logger.w(TAG, "onNotificationClicked context == null");
            return;
        }
        NotifyMsg msg = NotifyMsg.build(pushMessage.messageID, pushMessage.messageContent, pushMessage);
        handleNotifyClicked(msg, this.context);

    }

    @Override
    public void onError(int code, String msg) {
        Logger.d(TAG, "onError code : "+ code + " msg : " + msg);
    }

    @Override
    public void onRequiredPermissions(String[] perms) {
        if (perms == null) {
            return;
        }
        // Permissions are only logged, one line each; nothing is requested here.
        for (String perm : perms) {
            Logger.d(TAG, "onRequiredPermissions : " + perm);
        }
    }

    @Override
    public void onNotificationStatus(int status) {

    }


    public String getDeviceId() {
        return deviceId;
    }


    private void handleNotifyClicked(NotifyMsg notifyMsg, Context context) {
        String packagerName = "com.midavik.android.m";
        // The package's launch Intent opens the app's entry activity, and addFlags adds CLEAR_TOP
        // to the flags that Intent already carries.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagerName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // NotifyMsg travels as a Parcelable under KEY_PARCEL, so the receiver gets every field
        // except pushMessage.
        bundle.putParcelable(NotifyMsg.KEY_PARCEL, notifyMsg);
        intent.putExtras(bundle);
        context.startActivity(intent);
        Logger.d(TAG, "handleNotifyClicked-->" + notifyMsg.getMessageID());

        new ActionTrace.Builder(PageInfo.get(WPush.class))
                .with("app_push", "app_push_click", "click")
                .appendParam("push_id", notifyMsg.getMessageID())
                .traceImmediately();
        // The report reads pushMessage from the in-memory NotifyMsg, which still holds it because
        // it was built above and never read back from a Parcel.
        Push.getInstance().reportPassThroughMessageClicked(notifyMsg.pushMessage);
    }


}
