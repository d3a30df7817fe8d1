package com.midavik.android.m.c.home.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.midavik.android.m.c.resume.ResumeScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SimpleLoginActivityTest {

    /** The app's stores outlive a test in the shared sandbox: each test is a first start. */
    @org.junit.Before
    public void firstStart() {
        LoginHelper.init(RuntimeEnvironment.getApplication()); // its context is kept from the test before
        com.midavik.android.m.c.AppStartTasks.freshStores();
        com.dortefen.hrg.platform.store.ZStore.getDef().putBoolean("key_privacy_dialog_is_show", false);
        com.dortefen.client_framework.user.UserCenter.getUserCenter().logout();
    }

    @Test
    public void phoneLoginSendsACodeAndSignsIn() {
        Activity login = signInFromAFirstStart("13800138000");
        assertTrue(LoginHelper.hasLogin());
        assertEquals("13800138000", LoginHelper.getLastPhone());
        assertTrue(UserCenter.getUid() > 0);
        // a new user has no resume yet: the resume tips come next (route /cmain/createresumetips)
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(ResumeTipsActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void userWithAResumeGetsPushSetUpOnTheMainScreen() {
        // the user made a resume at an earlier sign-in
        Application app = RuntimeEnvironment.getApplication();
        LoginClient.requestLoginWithPhone(app, "13800138021", "123456", null);
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        ResumeScreensTest.sendResume();
        UserCenter.getUserCenter().logout();
        ChinaTinkerApplication.hasInit = false; // a static an earlier test's app of this sandbox may have set

        Activity login = signInFromAFirstStart("13800138021");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(YCApplyMainActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(YCApplyMainActivity.class, next[0]).setup();
        // the consent batch ran: push is set up (it keeps its device id)
        assertTrue(app.getSharedPreferences("wpush", 0).contains("device_id"));
        // the main screen's automatic login binds the user to push
        waitFor(() -> String.valueOf(UserCenter.getUid()).equals(app.getSharedPreferences("wpush", 0).getString("user", null)));
    }

    @Test
    public void accountLoginShowsThePasswordOnlyWhenAsked() {
        Activity login = loginFromAFirstStart();
        // the failed one-tap check's own switch to the phone login (200 ms) comes first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        login.findViewById(R.id.tv_login_simple_account).performClick();
        idle();
        EditText password = login.findViewById(R.id.password);
        password.requestFocus();
        password.setText("abc123");
        idle();
        assertEquals("••••••", String.valueOf(password.getLayout().getText()));
        login.findViewById(R.id.btn_pw_visiable).performClick();
        idle();
        assertEquals("abc123", String.valueOf(password.getLayout().getText()));
    }

    /** The login screen of a first start's launcher, once consent is given: the phone and code login picked. */
    private static Activity loginFromAFirstStart() {
        Activity launcher = Robolectric.buildActivity(YCLaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree_btn).performClick();
        idle();
        Activity login = Robolectric.buildActivity(SimpleLoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        // the carrier's one-tap screen comes first; the user picks the phone and code login (the screen drops a tap
        // within a second of the app's last one, as a test before may have made)
        sleep(1000);
        login.findViewById(R.id.login_by_phone).performClick();
        idle();
        return login;
    }

    /** From the launcher of a first start: consent, then the phone and SMS code on the login screen it opens. */
    private static Activity signInFromAFirstStart(String phone) {
        Activity login = loginFromAFirstStart();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true);
        login.findViewById(R.id.btn_login_get_sms).performClick();
        // the server sent the code: the button counts down
        waitFor(() -> !login.findViewById(R.id.btn_login_get_sms).isEnabled());

        ((EditText) login.findViewById(R.id.et_login_sms)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(LoginHelper::getLoginSuccess);
        return login;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the app run (its requests answered by the server stand-in) until cond holds. */
    private static void waitFor(BooleanSupplier cond) {
        for (long t = 0; !cond.getAsBoolean(); t += 50) {
            assertTrue("timed out", t < 10000);
            idle();
            sleep(50);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
