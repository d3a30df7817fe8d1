/*
 * Checks that a signed-in user who logs out from the settings screen loses the session, is sent to
 * the login screen, and sees settings close. The test runs the launch activity, then the app init,
 * then a phone login. It waits until the user center holds a user before it builds the settings
 * activity. The logout needs two clicks: the button, then the confirm button of the dialog that
 * the button opens.
 */
package com.midavik.android.m.c.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.R;
import com.midavik.android.m.c.launch.YCLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signedInUserLogsOutToTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(YCLaunchActivity.class).setup();
        // a signed-in user has consented: the consent batch (IM SDK among it) has run
        com.midavik.android.m.ChinaTinkerApplication.applicationInit(app);
        LoginClient.requestLoginWithPhone(app, "13800138001", "1234", null);
        // The phone login answers asynchronously, so the test polls until the user center has a
        // user instead of asserting at once.
        com.midavik.android.m.c.AppStartTasks.waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        assertTrue(UserCenter.getUserCenter().getIsLogin());

        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_logout).performClick();
        // The latest dialog is the confirmation that the logout button just opened. Its confirm_tv
        // is the button that carries the logout out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // Advancing the main looper by 200 ms runs the work posted after the confirm. The user is
        // cleared and the next screen is started only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertNull(UserCenter.getUserCenter().getUser());
        // The recorded started activity is read from the settings activity's shadow. This proves
        // that settings itself launched the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
