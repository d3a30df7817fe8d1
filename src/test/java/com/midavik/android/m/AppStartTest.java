package com.midavik.android.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dortefen.client_framework.utils.PrivacyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationRunsItsStartTasksOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MidaVikClientApplication);
        assertSame(app, ChinaTinkerApplication.appLike.getApplication());
        // a first start has no privacy consent yet: only the first batch ran
        assertFalse(PrivacyHelper.isAgreePrivacy());
        assertEquals(0, logs("PushHelper"));

        // consent given (later screens call it): the second batch runs, once; hasInit is a static that an earlier
        // test's app of this sandbox may have set
        ChinaTinkerApplication.hasInit = false;
        ChinaTinkerApplication.applicationInit(app);
        ChinaTinkerApplication.applicationInit(app);
        assertTrue(ChinaTinkerApplication.hasInit);
        assertEquals(1, logs("PushHelper"));
        // ZInitializer logs each task that threw
        assertEquals(0, logs("ZInitializer"));
    }

    @Test
    public void aScreenLeftForTheBackgroundWarnsTheUser() {
        // the start registers the background monitor: leaving a screen that is not on the hijack list warns
        com.dortefen.client_framework.base.BaseActivity.isAlive = true; // as the launcher marks it
        org.robolectric.Robolectric.buildActivity(com.midavik.android.m.test.TestActivity.class).setup().pause().stop();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("GroundMonitor").stream().anyMatch(l -> l.msg.contains("后台提醒")));
    }

    private static int logs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }
}
