/*
 * Routes an incoming Intent to the first matching handler, in a fixed order. An SMS-style data URI
 * comes first, then a "notifymsg" push payload, then the third-party launch handler. It returns
 * true when one of the first two handled it, and otherwise whatever the third-party handler
 * returns.
 */
package com.midavik.android.m.common.sms;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midavik.android.m.c.launch.ThirdLaunch;
import com.midavik.android.m.common.push.NotifyMsg;
import com.dortefen.client_framework.common.scheme.PushSchemeManager;
import com.dortefen.client_framework.common.scheme.SmsSchemeManager;
import com.dortefen.client_framework.env.AppLaunch;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;

public class DeeplinkHelper {

    public static final String TAG = "DeeplinkHelper";

    public static boolean processIntent(Intent intent, Context context) {
        // A null Intent returns false at once, and context is not touched.
        if (intent == null) {
            return false;
        }

        String data = intent.getDataString();
        // Only the data string is tested here, so an Intent that carries both a matching URI and a
        // push extra takes the SMS path and its push payload is ignored.
        if (!TextUtils.isEmpty(data) && SmsSchemeManager.isSMSHttp(data)) {
            new ActionTrace.Builder(PageInfo.get(context))
                    .with("message","applink_distribute","pageshow")
                    .trace();
            SmsSchemeManager.getInstance().callActionBySms(data);
            // Starts a new session and records the launch source as "sms"; the push branch below
            // does the same with "push".
            AppLaunch.newSessionId();
            AppLaunch.traceAppLaunch("sms");
            return true;
        } else {
            //get PushInfo
            NotifyMsg notifyMsg = intent.getParcelableExtra("notifymsg");
            if (notifyMsg != null) {
                PushSchemeManager.getInstance().callActionByPush(notifyMsg.getMessageContent());
                AppLaunch.newSessionId();
                AppLaunch.traceAppLaunch("push");
                return true;
            } else {
                //接收第三方唤端,处理第三方data。
                return ThirdLaunch.processThirdApp(intent);
            }
        }
    }
}
