/*
 * Drives the older employer screens under Robolectric. signIn sets the client to the company side,
 * types a number and password into LoginActivity, taps login and returns the intent that next
 * yields for MainActivity. push hands JReceiver a notification-opened intent whose extra carries a
 * link. The tests cover the login result, pushed links with and without the home running, the
 * messages badge after a seeker writes through the IM, and the home's tab and seeker-switch
 * extras. UserInstance is reset after each test.
 */
package com.midavik.android.b;

import static com.midavik.android.b.OldEmployerMoreJobsTest.next;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dortefen.wchat.api.internal.WChatCoreTest;
import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.push.JReceiver;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.im.ImJobsTest;
import com.midavik.android.m.common.start.task.IMSDKMgrTask;
import com.midavik.android.m.main.BlankActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older employer side: the recruiter's sign-in, its home and the links pushed to it. */
@RunWith(RobolectricTestRunner.class)
public class OldEmployerJobsTest {

    @After
    public void signOut() {
        UserInstance.resetUserInstance();
    }

    /** The recruiter signs in on the login screen with what they type in its rows: the intent of the home it opens. */
    private static Intent signIn(Application app) {
        new IMSDKMgrTask().create(app);
        // The IM SDK task has run and the client is set to the company side before the login
        // activity is built, so the screen is created for a recruiter.
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_username_let).findViewById(R.id.login_input_edit)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password_let).findViewById(R.id.login_input_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        return next(app, MainActivity.class);
    }

    /** A push notification with a link, tapped. */
    private static void push(Application app, String link) {
        // The message is itself a JSON string inside the extra. JSONObject.quote escapes the inner
        // {"url": link} object so it can sit as the string value of "msg".
        String extra = "{\"msg\":" + JSONObject.quote("{\"url\":\"" + link + "\"}") + "}";
        new JReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    @Test
    public void theRecruiterSignsInWithWhatTheyTypeInTheLoginRows() {
        Application app = AppStartTasks.run();
        // The default of -1 makes a missing tab extra fail the check against 0.
        assertEquals(0, signIn(app).getIntExtra("tab", -1));
        assertTrue(UserInstance.getUserInstance().isBLogin());
        assertEquals("蓝鲸科技有限公司", UserInstance.getUserInstance().getCompany());
    }

    @Test
    public void employerLinksPushedLandOnTheirScreensOnceTheRecruiterSignedIn() {
        Application app = AppStartTasks.run();
        // With the home running, the cv link goes straight to ResumeDetailActivity, and its id
        // query value arrives as the "id" extra.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, signIn(app)).setup();
        push(app, "midavik://business/cvdetail?id=cv1");
        assertEquals("cv1", next(app, ResumeDetailActivity.class).getStringExtra("id"));

        // with the home closed, the link goes through the blank page
        home.pause().stop().destroy();
        push(app, "midavik://business/jobmanage");
        // Building BlankActivity from the intent that started it is what makes it start
        // JobManageActivity next.
        Robolectric.buildActivity(BlankActivity.class, next(app, BlankActivity.class)).setup();
        next(app, JobManageActivity.class);
    }

    @Test
    public void theHomeBadgesTheMessagesTabWithTheUnreadCountWhenASeekerWrites() throws Exception {
        Application app = AppStartTasks.run();
        Activity home = Robolectric.buildActivity(MainActivity.class, signIn(app)).setup().get();
        // The IM must be connected before the seeker writes, so the home's listener is in place
        // when the message arrives.
        waitFor(() -> IMMessageManager.getInstance().isImConnected());
        // A seeker signed in through WChatCoreTest and logged in under its own device id sends one
        // text to the recruiter's uid.
        ImJobsTest.send(WChatCoreTest.login(WChatCoreTest.signIn("13900139001"), "seeker-1", null), UserInstance.getUserInstance().getuId(), "您好");
        TextView badge = home.findViewById(R.id.message_count);
        // The badge must be shown and read exactly "1", the count of the single unread message.
        waitFor(() -> badge.isShown() && "1".contentEquals(badge.getText()));
    }

    @Test
    public void homeOpensOnTheTabItsIntentNamesAndSwitchesToTheSeekerHome() {
        Application app = AppStartTasks.run();
        // Built without any sign-in; tab extra 2 selects the me title and leaves the recommend
        // title unselected.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        assertTrue(home.findViewById(R.id.meTitle).isSelected());
        assertFalse(home.findViewById(R.id.recommendTitle).isSelected());

        Activity left = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("activity", "switchJobSeekers")).setup().get();
        // The switchJobSeekers extra makes this home finish itself and start the seeker-side
        // MainActivity, which has the same simple name but lives in another package.
        assertTrue(left.isFinishing());
        assertEquals(com.midavik.android.m.main.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
