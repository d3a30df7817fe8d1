package com.dortefen.client_framework;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.client_framework.user.login.view.LoginPhoneFragment;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.midavik.android.m.c.AppStartTasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The framework's screens after the app's start: the login screen, ...
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    @Before
    public void start() {
        AppStartTasks.run();
        // the launcher's privacy dialog was agreed to
        PrivacyHelper.setPrivacyAgree(true);
    }

    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void loginScreenSignsInWithAnSmsCodeThenOpensTheResumeTips() {
        LoginHelper.setResumeTipsAgree(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the one-tap page comes first; the carrier has no number here, so the phone page follows
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_root_layout) instanceof LoginPhoneFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138001");
        ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true);
        login.findViewById(R.id.btn_login_get_sms).performClick();
        waitFor(() -> !login.findViewById(R.id.btn_login_get_sms).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_sms)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        // a new user has no resume: the tips screen comes next (/cmain/createresumetips)
        Intent next = nextScreen();
        assertTrue(UserCenter.getUserCenter().getIsLogin() && LoginHelper.getLoginSuccess());
        assertEquals("13800138001", LoginHelper.getLastPhone());
        assertEquals("com.midavik.android.m.c.home.simple.ResumeTipsActivity", next.getComponent().getClassName());
    }

    @Test
    public void accountLoginGoesStraightToTheResumeOnceTipsWereAgreed() {
        LoginHelper.setResumeTipsAgree(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_root_layout) instanceof LoginPhoneFragment);
        login.findViewById(R.id.tv_login_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.account_name)).setText("job_seeker");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        Intent next = nextScreen();
        assertTrue(UserCenter.getUserCenter().getIsLogin());
        assertEquals("com.midavik.android.m.c.resume.activity.ApplyResumeActivity", next.getComponent().getClassName());
    }

    /** The screen the app opens next (the router starts it from the application). */
    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        return next[0];
    }
}
