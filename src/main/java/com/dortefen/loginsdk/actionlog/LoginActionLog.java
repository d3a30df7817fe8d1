package com.dortefen.loginsdk.actionlog;

import android.content.Context;

import com.dortefen.loginsdk.log.LOGGER;

/**
 * Stand-in for the login SDK's action log (its analytics channel is not available): each action is
 * written to the SDK log.
 */
public class LoginActionLog {

    public static void writeClientLog(Context context, String pageType, String actionType) {
        LOGGER.d("LoginActionLog", pageType + " " + actionType);
    }
}
