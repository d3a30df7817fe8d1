/*
 * Receives vivo push callbacks. When a registration id arrives, it is reported to Push as a
 * successful vivo token. When a notification is clicked, the text after a package-specific prefix
 * is extracted from the skip content, the "customer" parameter is read, and the click is forwarded
 * to Push with the title and content. The prefix is built once from the package name and cached in
 * a static field for later clicks. A click with skip type 4 and no usable customer text is only
 * logged.
 */
package com.dortefen.wbpush.funtouchos;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.dortefen.wbpush.Push;

import java.util.Map;

/**
 * 在 AndroidManifest 中增加如下配置
 * <receiver android:name="com.dortefen.wbpush.funtouchos.VPushMessageReceiver">
 * <intent-filter>
 * <action android:name="com.vivo.pushclient.action.RECEIVE" />
 * </intent-filter>
 * </receiver>
 */

public class VPushMessageReceiver extends OpenClientPushMessageReceiver {

    public static final String TAG = "VPushMessageReceiver";
    private static String sSkipPrefix;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        if (null != message) {
            Log.d(TAG, "onNotificationMessageClicked for Vivo UPSNotificationMessage: " + message.toString());
            String title = message.getTitle();
            String content = message.getContent();
/**
 * 配置跳转信息 intent
 * 命名需要包含统一的前缀
 * 例如推送后台 配置 extras- key : url ,value: push://com.vivo.push.demo:200/vpush?param=ssss
 * 则此处 skipContent 要满足形@"push://example.com:200/vpush?param=" 的开头才能获取到信息
 * 其中 通道带内推送 表明了 一个应用包名+端口号+该推送内容分类 等信息
 */

            String skipContent = message.getSkipContent();
            Log.d(TAG, "UPSNotificationMessage skipContent:" + skipContent);

            String configContent="";
            // Empty skip content leaves configContent as "" and skips the prefix search
            // altogether.
            if (!TextUtils.isEmpty(skipContent)){
                if (TextUtils.isEmpty(sSkipPrefix)) {
                    sSkipPrefix = "push://" + context.getApplicationInfo().packageName + ":200" + "/vpush?param=";
                    Log.d(TAG," vivo uri = " + sSkipPrefix);
                }
                int index = skipContent.indexOf(sSkipPrefix);
                if (index != -1) {
                    int end = index + sSkipPrefix.length();
                    configContent = skipContent.substring(end);
                    Log.d(TAG, "UPSNotificationMessage configContent: " + configContent);
                } else {
                    Log.e(TAG, "skipContent 格式错误");
                }
            }

            String customContent = "";
            Map<String, String> customExtra = message.getParams();
            // A null or empty parameter map leaves customContent as "", which counts as empty in
            // the skip-type check below.
            if (customExtra != null && customExtra.size() > 0) {
                Log.d(TAG, "UPSNotificationMessage param: " + customExtra.toString());
                if (customExtra.containsKey("customer")) {
                    String custom = customExtra.get("customer");
                    // Concatenating with "" turns a null value stored under "customer" into the
                    // string "null", which the skip-type check treats the same as empty.
                    customContent = "" + custom;
                }
            } else {
                Log.d(TAG, "getParams is null");
            }

            /**
             * no action 类型的下发的推送消息，不会去解析 customer，因此需要过滤处理
             * getSkipType()==4:no action,5,6,7都是打开app首页
             * */
            if (message.getSkipType() == 4 && (TextUtils.isEmpty(customContent) || "null".equals(customContent))) {
                // Reached only for skip type 4 with empty or "null" customer text; Push is not
                // notified of this click.
                Log.e(TAG, "onNotificationMessageClicked, customContent is empty.");
            } else {
                //通知打开的埋点
                Push.getInstance().onNotificationClicked(context, Push.MessageType.Notify, customContent, title, content, "vivo");
            }
        }else {
            Log.e(TAG,"UPSNotificationMessage is null");
        }
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        Log.d(TAG, "regId:" + s);
        // The third argument, true, marks the registration as successful. Here it is sent for
        // every id received, including an empty one.
        Push.getInstance().reportToken("vivo", s, true);
    }
}
