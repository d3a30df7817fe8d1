/*
 * Tracks the activities that implement IChallengeCallback through Application lifecycle callbacks,
 * which init registers only once. Each such activity is added when it is created and removed when
 * it is destroyed. getTopChallenge returns the most recently created one that is still alive, or
 * null. The list is guarded by the ZChallenge class lock, which the synchronized static methods
 * also use.
 */
package com.dortefen.client_framework.challenge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的、能接收验证结果的页面，最上面的一个接收结果
 */
public final class ZChallenge {

    /**
     * The list keeps creation order, so its last element is the newest live page.
     */
    private static final List<IChallengeCallback> sCallbacks = new ArrayList<>();
    private static boolean sInit;

    private ZChallenge() {
    }

    public static synchronized void init(Context context) {
        if (sInit) return;
        Application application = (Application) context.getApplicationContext();
        if (application == null) return;
        // Set only after an Application is found, so a call that returned early can be retried.
        sInit = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof IChallengeCallback) {
                    synchronized (ZChallenge.class) {
                        sCallbacks.add((IChallengeCallback) activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ZChallenge.class) {
                    // Removing an activity that is not a callback simply finds nothing.
                    sCallbacks.remove(activity);
                }
            }
        });
    }

    public static synchronized IChallengeCallback getTopChallenge() {
        // Example: pages A then B are created and B is destroyed, so this returns A.
        return sCallbacks.isEmpty() ? null : sCallbacks.get(sCallbacks.size() - 1);
    }
}
