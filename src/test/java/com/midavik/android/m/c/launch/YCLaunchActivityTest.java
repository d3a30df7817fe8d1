package com.midavik.android.m.c.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.midavik.android.m.R;
import com.midavik.android.m.c.launch.dialog.UserPrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YCLaunchActivityTest {

    private Activity launcher;

    /** The app's stores outlive a test in the shared sandbox: each test is a first start. */
    @org.junit.Before
    public void firstStart() {
        com.midavik.android.m.c.AppStartTasks.freshStores();
        com.dortefen.hrg.platform.store.ZStore.getDef().putBoolean("key_privacy_dialog_is_show", false);
        com.dortefen.client_framework.user.UserCenter.getUserCenter().logout();
        // ZInitializer runs each start task once a process, i.e. for the sandbox's first app: the login
        // helper's again for this one (the launcher routes from its context)
        new com.midavik.android.m.common.start.task.LoginHelperTask().create(RuntimeEnvironment.getApplication());
    }

    /** The launcher of a first start asks for privacy consent; the answer decides where it goes. */
    private void answerPrivacy(int button) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(YCLaunchActivity.class.getName(), name);
        launcher = Robolectric.buildActivity(YCLaunchActivity.class, main).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPrivacyDialog && dialog.isShowing());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The router hands a route to the main thread after its interceptors ran on a worker. */
    private static Intent nextStarted() {
        Intent next = null;
        for (int i = 0; next == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void visitorWhoAgreesGoesToTheLogin() {
        answerPrivacy(R.id.tv_dialog_agree_btn);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.midavik.android.m.c.home.simple.SimpleLoginActivity", next.getComponent().getClassName());
        assertTrue(PrivacyHelper.isAgreePrivacy());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void visitorWhoDeniesBrowsesInSimpleMode() {
        answerPrivacy(R.id.tv_dialog_disagree_btn);
        // the simple home (route /cmain/simplehome), opened through the router
        assertEquals("com.midavik.android.m.c.home.simple.YCSimpleMainActivity", nextStarted().getComponent().getClassName());
        assertTrue(LoginHelper.getSimpleModule());
        assertTrue(!PrivacyHelper.isAgreePrivacy());
        assertTrue(launcher.isFinishing());
    }
}
