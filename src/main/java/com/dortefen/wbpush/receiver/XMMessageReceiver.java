/*
 * Receives Xiaomi MiPush callbacks and turns them into calls on the shared Push singleton. For
 * arriving notifications and pass-through messages, the content is parsed as MessageInfo JSON with
 * Gson, or a MessageInfo is built from the message when parsing gives nothing. The result is
 * wrapped in a PushMessageModel and passed to Push.onMessageArrived. Clicks pass the raw content
 * to onNotificationClicked, register results report the token and any error, and permission
 * requests are forwarded on Android M and later. The message and command handlers wrap their
 * bodies in a catch-all, so an exception there is only logged.
 */
package com.dortefen.wbpush.receiver;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.R;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 在 AndroidManifest 中增加如下配置
 * <receiver android:name="com.dortefen.wbpush.receiver.XMMessageReceiver"
 * android:exported="true">
 * <intent-filter>
 * <action android:name="com.xiaomi.mipush.RECEIVE_MESSAGE" />
 * </intent-filter>
 * <intent-filter>
 * <action android:name="com.xiaomi.mipush.MESSAGE_ARRIVED" />
 * </intent-filter>
 * <intent-filter>
 * <action android:name="com.xiaomi.mipush.ERROR" />
 * </intent-filter>
 * </receiver>
 */

public class XMMessageReceiver extends PushMessageReceiver {

    private static String TAG = XMMessageReceiver.class.getSimpleName();

    /**
     * Written only by a successful register result. The failure paths report whatever this
     * instance holds, which is null unless a success was handled earlier on the same instance.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    /**
     * mTopic and mAlias are updated both by incoming messages and by command results. When a
     * message carries a topic, mAlias is left untouched.
     */
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * Uses a new formatter on each call, so no SimpleDateFormat instance is shared between
     * threads. The hh pattern gives 12-hour clock hours with no AM/PM marker.
     */
    public static String getSimpleDate() {
        SimpleDateFormat simp = new SimpleDateFormat("MM-dd hh:mm:ss");
        return simp.format(new Date());
    }


    /**
     * SDK收到的notification有可能通过实际的通知栏样式呈现给用户。<br/>
     * 默认呈现为用户可见的通知消息。这个回调函数会在消息到来的时候被触发，而不是用户点击的时候。
     *
     * @param context 上下文
     * @param message 为通知中的所有参数。
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        try {

            // If message is null, this call throws; the outer catch logs the exception and Push is
            // never called.
            Log.d(TAG, "onNotificationMessageArrived is called. " + message.toString());

            // The topic takes precedence over the alias, so at most one of the two fields is
            // updated per message.
            if (!TextUtils.isEmpty(message.getTopic())) {
                mTopic = message.getTopic();
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
            }

            MessageInfo customContent = null;
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                Log.d(TAG, "onNotificationMessageArrived customContent:" + content);
                // A parse error is caught here and leads to the fallback below, as in the
                // pass-through handler.
                try {
                    // Gson also returns null when the content is the JSON literal null, and that
                    // too leads to the fallback.
                    customContent = new Gson().fromJson(content, MessageInfo.class);
                } catch (Exception e) {
                    Log.e(TAG, "XMMessageReceiver onNotificationMessageArrived parseObject error:");
                }
            }

            PushMessageModel pushMessage = new PushMessageModel();
            pushMessage.pushType = "mi";
            pushMessage.isReceiver = true;
            pushMessage.messageType = Push.MessageType.Notify;
            pushMessage.description = message.getDescription();
            pushMessage.title = message.getTitle();
            // The fallback keeps serveMessage non-null: it uses the message id, the full message
            // text as customer, empty strings and type 0. Here passthrough is 0; the
            // pass-through handler uses 1.
            if (customContent == null) {
                Log.d(TAG,"xm customContent is null or format error");
                // 格式错误时兼容处理
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.msgid = message.getMessageId();
                messageInfo.customer = message.toString();
                messageInfo.passthrough = 0;
                messageInfo.intent_uri = "";
                messageInfo.web_uri = "";
                messageInfo.appid = "";
                messageInfo.custom_info_type = 0;
                messageInfo.channel_id = "";
                messageInfo.channel_name = "";
                pushMessage.serveMessage = messageInfo;
                customContent = messageInfo;
            }
            // At this point customContent holds either the parsed JSON or the fallback, so Push
            // never receives a null serveMessage.
            pushMessage.serveMessage = customContent;

            // The model is tagged Notify with isReceiver true. A later click on the same
            // notification arrives separately through onNotificationMessageClicked.
            Push.getInstance().onMessageArrived(pushMessage);

        } catch (Exception e) {
            Log.e(TAG, "onNotificationMessageArrived error: " + e.toString());
        }
    }

    /**
     * <br/>1.当你的app在前台运行时，SDK默认不弹出push通知，但仍然会走到此回调。
     * <br/>2.当app退到后台(切换到àapp级的后台)进程仍存活时，SDK会弹出通知，走到此回调(因此会有两次回调)。
     * <br/>3.当app退到后台进程被杀时，SDK会弹出通知，但不会走到此回调，当启动app时走此回调。
     * <p/>
     * 当SDK弹出通知时，会走Application的onCreate→这个回调onNotificationMessageClicked→首页的onResume
     *
     * <p/>
     * 当进程被杀时，通知一定会弹出；点击走的代码流程是Application的onCreate→这个回调onNotificationMessageClicked→首页的onResume
     * 当进程为后台时，通知一定会弹出；点击走的代码流程是这个回调onNotificationMessageClicked→首页的onResume
     * 当进程为前台时，通知不会被弹出，不影响正常的业务功能。
     *
     * @param context 上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        try {

            Log.d(TAG, "onNotificationMessageClicked is called. " + message.toString());

            if (!TextUtils.isEmpty(message.getTopic())) {
                mTopic = message.getTopic();
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
            }

            // Raw content is forwarded as the intent URI.
            String intent_uri = message.getContent();
            // Unlike the arrival path, nothing is parsed here, so Push receives the content string
            // exactly as it came, which may be null or empty.
            Push.getInstance().onNotificationClicked(context, Push.MessageType.Notify,intent_uri,message.getTitle(),message.getDescription(),"mi");

        } catch (Exception e) {
            Log.e(TAG, "onNotificationMessageClicked error: " + e.toString());
        }
    }

    /**
     * 透传的消息，可以自定义展示形式或者是不需要展示。这样的使用更加自由
     *
     * @param context 上下文
     * @param message 为中转的消息。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        try {

            Log.d(TAG, "onReceivePassThroughMessage is called. " + message.toString());
            // The content is the format argument of a string resource, and the resulting text is
            // used only for the log line below.
            String log = context.getString(R.string.wpush_recv_passthrough_message, message.getContent());
            Log.d(TAG, "onReceivePassThroughMessage log:" + log);

            if (!TextUtils.isEmpty(message.getTopic())) {
                mTopic = message.getTopic();
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
            }

            MessageInfo customContent = null;
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                Log.d(TAG, "onReceivePassThroughMessage customContent:" + content);
                try {
                    // Uses the same parse-or-fallback scheme as the arrival handler. Failures here
                    // also lead to the fallback built below.
                    customContent = new Gson().fromJson(content, MessageInfo.class);
                } catch (Exception e) {
                    Log.e(TAG, "XMMessageReceiver onReceivePassThroughMessage parseObject error:");
                }

            }

            PushMessageModel pushMessage = new PushMessageModel();
            pushMessage.pushType = "mi";
            pushMessage.isReceiver = true;
            // Tagging the model PassThrough is what distinguishes this path from the Notify path
            // for Push.
            pushMessage.messageType = Push.MessageType.PassThrough;
            pushMessage.description = message.getDescription();
            pushMessage.title = message.getTitle();

            if (customContent == null) {
                Log.d(TAG, "xm customContent is null or format error");
                // 格式错误时兼容处理
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.msgid = message.getMessageId();
                messageInfo.customer = message.toString();
                // The fallback sets passthrough to 1, while the notification path sets it to 0;
                // all other fallback fields are the same on both paths.
                messageInfo.passthrough = 1;
                messageInfo.intent_uri = "";
                messageInfo.web_uri = "";
                messageInfo.appid = "";
                messageInfo.custom_info_type = 0;
                messageInfo.channel_id = "";
                messageInfo.channel_name = "";
                customContent = messageInfo;
            }

            pushMessage.serveMessage = customContent;

            Push.getInstance().onMessageArrived(pushMessage);

        } catch (Exception e) {
            Log.e(TAG, "onReceivePassThroughMessage error: " + e.toString());
        }
    }

    /**
     * 用来接收客户端向服务器发送命令后的响应结果。
     *
     * @param context 上下文
     * @param message 为服务器的响应消息
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        try {

            Log.d(TAG, "onCommandResult is called. " + message.toString());
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            // These guarded lookups give null instead of throwing when the server sends fewer
            // arguments. For example, accept-time with a single argument leaves mEndTime null.
            String cmdArg1 = (
                    (arguments != null &&
                            arguments.size() > 0) ?
                            arguments.get(0) :
                            null);
            String cmdArg2 = (
                    (arguments != null &&
                            arguments.size() > 1) ?
                            arguments.get(1) :
                            null);
            String log = "";

            if ("register".equals(command)) {
                // A successful register only leaves the log empty here; the token is reported by
                // onReceiveRegisterResult instead.
                if (message.getResultCode() == 0L) {
                } else {
                    log = context.getString(R.string.wpush_register_fail);
                    Log.e(TAG, "COMMAND_REGISTER fail:" + log);
                }
            } else if ("set-alias".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // The first command argument holds the alias, account or topic the command
                    // acted on, and it is stored only when the result code is 0.
                    mAlias = cmdArg1;
                    log = context.getString(R.string.wpush_set_alias_success, mAlias);
                } else {
                    log = context.getString(R.string.wpush_set_alias_fail, message.getReason());
                }
            } else if ("unset-alias".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mAlias = cmdArg1;
                    log = context.getString(R.string.wpush_unset_alias_success, mAlias);
                } else {
                    log = context.getString(R.string.wpush_unset_alias_fail, message.getReason());
                }
            } else if ("set-account".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mAccount = cmdArg1;
                    log = context.getString(R.string.wpush_set_account_success, mAccount);
                } else {
                    log = context.getString(R.string.wpush_set_account_fail, message.getReason());
                }
            } else if ("unset-account".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mAccount = cmdArg1;
                    log = context.getString(R.string.wpush_unset_account_success, mAccount);
                } else {
                    log = context.getString(R.string.wpush_unset_account_fail, message.getReason());
                }
            } else if ("subscribe-topic".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mTopic = cmdArg1;
                    log = context.getString(R.string.wpush_subscribe_topic_success, mTopic);
                } else {
                    log = context.getString(R.string.wpush_subscribe_topic_fail, message.getReason());
                }
            } else if ("unsubscibe-topic".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // mTopic is not cleared on unsubscribe, so the success text names the last
                    // topic stored by this instance.
                    log = context.getString(R.string.wpush_unsubscribe_topic_success, mTopic);
                } else {
                    log = context.getString(R.string.wpush_unsubscribe_topic_fail, message.getReason());
                }
            } else if ("accept-time".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // Both bounds of the time window come from the two command arguments. For
                    // example, arguments 08:00 and 22:00 store start 08:00 and end 22:00.
                    mStartTime = cmdArg1;
                    mEndTime = cmdArg2;
                    log = context.getString(R.string.wpush_set_accept_time_success, mStartTime, mEndTime);
                } else {
                    log = context.getString(R.string.wpush_set_accept_time_fail, message.getReason());
                }
            } else {
                // Any other command, whether it succeeded or not, logs the server's reason as a
                // failure.
                log = message.getReason();
                Log.e(TAG, "onCommandResult faild:" + getSimpleDate() + " log:" + log);
            }

            // Every branch ends here, so a log line is written for each command result, even when
            // the text is empty.
            Log.d(TAG, "onCommandResult " + getSimpleDate() + " log:" + log);

        } catch (Exception e) {
            Log.e(TAG, "onCommandResult error: " + e.toString());
        }
    }

    /**
     * 用来接收客户端向服务器发送注册命令后的响应结果。
     *
     * @param context 上下文
     * @param message 为服务器的响应消息
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        try {

            Log.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            String cmdArg1 = (
                    (arguments != null &&
                            arguments.size() > 0) ?
                            arguments.get(0) :
                            null);

            String log;

            if ("register".equals(command)) {

                if (message.getResultCode() == 0L) {

                    // The reg id is the first command argument. If the list is empty, mRegId
                    // becomes null and that null is reported as the token.
                    mRegId = cmdArg1;
                    log = context.getString(R.string.wpush_register_success);
                    //注册成功上报服务器
                    Push.getInstance().reportToken("mi", mRegId, true);
                    Log.d(TAG, "onReceiveRegisterResult " + log);

                } else {

                    log = context.getString(R.string.wpush_register_fail) + message.getReason();
                    // The Mi result code and reason are passed on to onError.
                    int errorCode = (int) message.getResultCode();
                    Push.getInstance().onError(errorCode, message.getReason());
                    //注册失败上报服务器
                    Push.getInstance().reportToken("mi", mRegId, false);
                    Log.e(TAG, "onReceiveRegisterResult fail" + log);

                }

            } else {

                // A result for any command other than register is treated as a failure: the reason
                // goes to onError and the token is reported as failed.
                log = message.getReason();
                int errorCode = (int) message.getResultCode();
                Push.getInstance().onError(errorCode, message.getReason());
                Push.getInstance().reportToken("mi", mRegId, false);
                Log.e(TAG, "onReceiveRegisterResult error"+ log);

            }

        } catch (Exception e) {
            Log.e(TAG, "onReceiveRegisterResult error: " + e.toString());
        }
    }


    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // super runs first. Push is then told only when both the device and the app's
        // targetSdkVersion are at Android M or above, the level where runtime permissions apply.
        super.onRequirePermissions(context, permissions);
        Log.d(TAG, "onRequirePermissions is called ");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                Push.getInstance().onRequiredPermissions(permissions);
            }
        }
    }
}
