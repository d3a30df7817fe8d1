package com.midavik.android.b;

import static com.midavik.android.b.OldEmployerMoreJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.common.start.task.IMSDKMgrTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older employer side: the recruiter's sign-in and its home. */
@RunWith(RobolectricTestRunner.class)
public class OldEmployerJobsTest {

    @After
    public void signOut() {
        UserInstance.resetUserInstance();
    }

    /** The recruiter signs in on the login screen with what they type in its rows: the intent of the home it opens. */
    private static Intent signIn(Application app) {
        new IMSDKMgrTask().create(app);
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_username_let).findViewById(R.id.login_input_edit)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password_let).findViewById(R.id.login_input_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        return next(app, MainActivity.class);
    }

    @Test
    public void theRecruiterSignsInWithWhatTheyTypeInTheLoginRows() {
        Application app = AppStartTasks.run();
        assertEquals(0, signIn(app).getIntExtra("tab", -1));
        assertTrue(UserInstance.getUserInstance().isBLogin());
        assertEquals("蓝鲸科技有限公司", UserInstance.getUserInstance().getCompany());
    }

    @Test
    public void homeOpensOnTheTabItsIntentNamesAndSwitchesToTheSeekerHome() {
        Application app = AppStartTasks.run();
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        assertTrue(home.findViewById(R.id.meTitle).isSelected());
        assertFalse(home.findViewById(R.id.recommendTitle).isSelected());

        Activity left = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("activity", "switchJobSeekers")).setup().get();
        assertTrue(left.isFinishing());
        assertEquals(com.midavik.android.m.main.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
