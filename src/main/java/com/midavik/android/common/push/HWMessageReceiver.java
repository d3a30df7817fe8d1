/*
 * Handles Huawei push callbacks: token delivery, pass-through messages and notification events.
 * onToken stores the token in HWPushManager and reports success or failure to the callback
 * registered there, which drives the registration flow. onPushMsg decodes the payload, updates the
 * red-point count and posts its own notification. onEvent reacts to taps on notifications by
 * cancelling them and routing the URL found in the payload through UrlManager. The payload is read
 * as a JSON object whose "msg" field is itself a JSON string carrying "url" and "type".
 */
package com.midavik.android.common.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.R;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class HWMessageReceiver extends PushEventReceiver {
    public static final String TAG = "hwpush";
    public HWMessageReceiver() {
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        LogUtil.e(TAG, "获取token和belongId成功，token = " + token + ",belongId = " + extras.getString("belongId"));
        HWPushManager.setToken(token);
        // No callback exists until HWPushManager.register runs, so a token that arrives earlier is
        // only stored; an empty token counts as a failure.
        if (HWPushManager.getOnRegisterResult() != null) {
            if (!TextUtils.isEmpty(token)) {
                HWPushManager.getOnRegisterResult().onSuccess();
            } else {
                HWPushManager.getOnRegisterResult().onFailed();
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The id is a random number from 1 to 1000 and is never 0, so separate messages usually
        // get separate notifications instead of replacing one another.
        int notifyId = new Random().nextInt(1000) + 1;
        // Tapping the notification launches an activity for this fixed action and deep link, not
        // for a URL taken from the message.
        Intent it = new Intent("action");
        it.setData(Uri.parse("midavik://customer/webview?url=http%3A%2F%2Fwww.baidu.com"));
        String content = "msgContent";
        try {
            // If decoding throws, content keeps its initial text and the red point is not updated,
            // but the notification is still posted.
            content = new String(msg, "UTF-8");
            LogUtil.e(TAG, content);
            setRedPoint(context, content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NotificationManager myManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 and no flags, so every notification shares one PendingIntent; the intent
        // is identical each time.
        PendingIntent pi = PendingIntent.getActivity(context, 0, it, 0);

        Notification myNotify = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setTicker(content)
                .setContentTitle("title")
                .setContentText(content)
                .setContentIntent(pi)
                .setNumber(1).getNotification();
        // Auto-cancel removes the notification once it is tapped.
        myNotify.flags |= Notification.FLAG_AUTO_CANCEL;
        myManager.notify(notifyId, myNotify);

        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id defaults to 0, which skips the cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String pushMsg = extras.getString("pushMsg");
            String content = "收到通知附加消息： " + pushMsg;
            LogUtil.e(TAG, content);
            // An unparsable payload gives an empty URL, which is still handed to UrlManager.
            String url = getTargetUrl(pushMsg);
            UrlManager.getInstance().filterPushUrl(context, url, false);
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            // Report type 1 is logged as LBS and 2 as TAG; any other type gets no prefix, and only
            // the boolean result is appended.
            final int type = extras.getInt("reportType", -1);
            final boolean result = extras.getBoolean("isReportSuccess", false);

            String tipsString = "";
            if (1 == type) {
                tipsString = "LBS report result :";
            } else if (2 == type) {
                tipsString = "TAG report result :";
            }

            tipsString += result;
            LogUtil.e(TAG, tipsString);
        }
        // Every event, handled or not, is also passed on to the base receiver.
        super.onEvent(context, event, extras);
    }

    /**
     * 解析推送消息中的跳转url
     *
     * @param str
     * @return
     */
    private String getTargetUrl(String str) {
        JSONObject object;
        String url = "";
        try {
            object = NBSJSONObjectInstrumentation.init(str);
            // The "msg" field is a JSON string that is parsed a second time; any failure at either
            // level returns an empty string.
            JSONObject msg = NBSJSONObjectInstrumentation.init(object.optString("msg"));
            url = msg.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 根据推送消息的type设置小红点并发送广播
     */
    private void setRedPoint(Context context, String str) {
        JSONObject object;
        try {
            object = NBSJSONObjectInstrumentation.init(str);
            JSONObject msg = NBSJSONObjectInstrumentation.init(object.optString("msg"));
            String url = msg.optString("url");
            String type = msg.optString("type");
            // The count is raised by one and a broadcast is sent only when the message carries
            // both a type and a URL; malformed payloads are ignored.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                PushRedPointManager.addRedPoint(type, 1);
                PushRedPointBrocastReceiver mReceiver = new PushRedPointBrocastReceiver();
                mReceiver.sendRedPointReceiver(context, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the current process is the one named after the package, which is the
     * app's main process.
     */
    private static boolean shouldInit() {
        ActivityManager am = ((ActivityManager) ServiceProvider.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = ServiceProvider.getApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
