/*
 * Trigger that, on its first register with a non-null context, registers a receiver for
 * Intent.ACTION_SCREEN_OFF. Each screen-off broadcast then calls the stored CFTriggerListener, if
 * one is set. Because the system sends this action only to receivers registered at runtime, the
 * receiver is registered in code rather than declared.
 */
package com.dortefen.client_framework.trace.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortefen.client_core.logger.core.Logger;

/**
 * 息屏 触发器
 */
public class CFScreenOffTrigger extends CFBaseContextTrigger {
    private boolean inited;

    public CFScreenOffTrigger(Context context) {
        super(context);
    }

    @Override
    public void register() {
        // inited makes registration happen once, so repeated calls don't add duplicate receivers.
        // With a null context nothing is registered and inited stays false.
        if (!inited && this.mContext != null) {
            inited = true;
            Logger.td("Trigger", "注册息屏广播");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            ScreenOffBroadcastReceiver mScreenOffBroadcastReceiver = new ScreenOffBroadcastReceiver();
            mContext.registerReceiver(mScreenOffBroadcastReceiver, intentFilter);
        }
    }

    class ScreenOffBroadcastReceiver extends BroadcastReceiver {
        private final String TAG = "WakeupBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.td("Trigger", "CFScreenOffTrigger receive");
            if (intent == null)
                return;
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && CFScreenOffTrigger.this.mListener != null) {
                Logger.td("Trigger", "息屏触发器触发上传操作");
                // The name passed is the inner receiver's simple name,
                // "ScreenOffBroadcastReceiver", not the "CFScreenOffTrigger" returned by getName.
                mListener.triggerHandler(this.getClass().getSimpleName());
            }
        }
    }

}
