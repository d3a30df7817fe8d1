package com.midavik.android.m.c.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.home.simple.YCSimpleMainActivity;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.hrg.platform.router.ZRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The visitor home and the logged-in main screen, reached the way the launch screen reaches them
 * (LoginHelper.toSimpleHome, ZRouter "/cmain/home"), with the job lists from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void launched() {
        // what the launch screen (YCLaunchActivity) sets first
        BaseActivity.isAlive = true;
        // the start tasks run once a process (ZInitializer), but each test has a new Application
        LoginHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void visitorHomeShowsTheJobListFromTheServer() throws Exception {
        // the launch screen's visitor branch
        LoginHelper.toSimpleHome();
        Activity home = next();
        assertTrue(home.getClass().getName(), home instanceof YCSimpleMainActivity);
        waitForText(home, "Android开发工程师");
    }

    @Test
    public void mainScreenShowsOneTabPerTargetCategoryAndItsJobs() throws Exception {
        // the launch screen's logged-in branch: ZRouter "/cmain/home"
        ZRouter.navigation(RuntimeEnvironment.getApplication(), "/cmain/home");
        Activity main = next();
        assertTrue(main.getClass().getName(), main instanceof YCApplyMainActivity);
        waitForText(main, "技术");
        waitForText(main, "Android开发工程师");
    }

    /** The activity the app started last, created and resumed. */
    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null && intent.getComponent() != null);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shows(activity.getWindow().getDecorView(), text)) return;
            Thread.sleep(20);
        }
        throw new AssertionError("\"" + text + "\" not shown; shown:" + texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }

    private static boolean shows(View view, String text) {
        return texts(view, new StringBuilder()).toString().contains(text);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView) out.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
