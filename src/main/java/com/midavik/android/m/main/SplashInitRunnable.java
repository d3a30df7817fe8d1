/*
 * Startup work for SplashActivity: it schedules SplashPushRunnable to run three seconds later,
 * then starts IM with the application and initializes third-party services.
 */
package com.midavik.android.m.main;

import android.os.Handler;

import com.midavik.android.common.biz.CommonBiz;
import com.midavik.android.common.im.instance.IMMessageManager;

class SplashInitRunnable implements Runnable {
    final SplashActivity activity;

    SplashInitRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        SplashPushRunnable pushRunnable = new SplashPushRunnable(this);
        // A Handler built this way uses the calling thread's looper, so run must be called on a
        // thread that has one.
        new Handler().postDelayed(pushRunnable, 3000);

        //IM初始化
        IMMessageManager.getInstance().initIM(activity.getApplication());

        //初始化第三方服务
        CommonBiz.initThirdService();
    }
}
