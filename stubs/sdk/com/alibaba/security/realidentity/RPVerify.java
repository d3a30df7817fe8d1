/*
 * Stand-in for Alibaba real-person verification's RPVerify (not served), as on a device without the
 * service: a verification finishes at once, not audited.
 */
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    public static void init(Context context) {
    }

    public static void start(Context context, String token, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, "-1", "real-person verification is not available");
    }
}
