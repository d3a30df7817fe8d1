package com.midavik.android.m.c.home.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.midavik.android.m.R;
import com.midavik.android.m.c.launch.YCLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SimpleLoginActivityTest {

    /** The app's stores outlive a test in the shared sandbox: each test is a first start. */
    @org.junit.Before
    public void firstStart() {
        com.midavik.android.m.c.AppStartTasks.freshStores();
        com.dortefen.hrg.platform.store.ZStore.getDef().putBoolean("key_privacy_dialog_is_show", false);
        com.dortefen.client_framework.user.UserCenter.getUserCenter().logout();
    }

    @Test
    public void phoneLoginSendsACodeAndSignsIn() {
        // from the launcher: consent, then the login screen it opens
        Activity launcher = Robolectric.buildActivity(YCLaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree_btn).performClick();
        idle();
        Activity login = Robolectric.buildActivity(SimpleLoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        // the carrier's one-tap screen comes first; the user picks the phone and code login
        login.findViewById(R.id.login_by_phone).performClick();
        idle();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true);
        login.findViewById(R.id.btn_login_get_sms).performClick();
        // the server sent the code: the button counts down
        waitFor(() -> !login.findViewById(R.id.btn_login_get_sms).isEnabled());

        ((EditText) login.findViewById(R.id.et_login_sms)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(LoginHelper::getLoginSuccess);
        assertTrue(LoginHelper.hasLogin());
        assertEquals("13800138000", LoginHelper.getLastPhone());
        assertTrue(UserCenter.getUid() > 0);
        // a new user has no resume yet: the resume tips come next (route /cmain/createresumetips)
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(ResumeTipsActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the app run (its requests answered by the server stand-in) until cond holds. */
    private static void waitFor(BooleanSupplier cond) {
        for (long t = 0; !cond.getAsBoolean(); t += 50) {
            assertTrue("timed out", t < 10000);
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
