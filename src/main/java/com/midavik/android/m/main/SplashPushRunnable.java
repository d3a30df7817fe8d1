/*
 * Delayed startup step scheduled by SplashInitRunnable: it starts PushPointManager first, then
 * sends the enter point through PushPointUtil.
 */
package com.midavik.android.m.main;

import com.midavik.android.common.pushpoint.PushPointManager;
import com.midavik.android.common.pushpoint.PushPointUtil;

class SplashPushRunnable implements Runnable {
    final SplashInitRunnable initRunnable;

    SplashPushRunnable(SplashInitRunnable splashInitRunnable) {
        initRunnable = splashInitRunnable;
    }

    @Override
    public void run() {
        PushPointManager.getInstance().start();//推送打点初始化
        //发送启动点
        PushPointUtil.pushEnterPointer();
    }
}
