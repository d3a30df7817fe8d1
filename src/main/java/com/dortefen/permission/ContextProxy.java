/*
 * Registers broadcast receivers that require a permission derived from the package name, so only
 * senders holding "<package>.signature.permission" can deliver to them.
 */
package com.dortefen.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dortefen.wand.spi.android.ServiceProvider;

public class ContextProxy {

    private static String signaturePermission;


    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, getSignaturePermission(), null);
    }

    public static String getSignaturePermission() {
        if (TextUtils.isEmpty(signaturePermission)) {
            // Built from the application's package name on first use and cached after that.
            signaturePermission = ServiceProvider.getApplication().getPackageName() + ".signature.permission";
        }
        return signaturePermission;
    }

}
