/*
 * Starts the app through YCLaunchActivity and follows it to the screen it opens: the visitor home
 * after consent is denied, the same home after it is recreated, or the signed-in main screen after
 * consent was given earlier and a phone login. A check then polls the visible texts until a job
 * title appears. Each test first resets the process-wide stores, the user and the login module, so
 * no state from an earlier test decides which screen the launcher picks. launch and next both idle
 * the main looper and then take the last started intent, and the class named in that intent is
 * built into the returned activity.
 */
package com.midavik.android.m.c.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.home.beans.HomeAllPartsBean;
import com.midavik.android.m.c.home.simple.YCSimpleMainActivity;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.midavik.android.m.c.AppStartTasks;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.loginsdk.external.LoginClient;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The visitor home and the logged-in main screen, reached from the launcher as the app reaches
 * them, list the server stand-in's jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void newStart() {
        // the stores and the start tasks' state outlive a test in the shared sandbox; each test
        // has a new Application
        LoginHelper.init(RuntimeEnvironment.getApplication());
        // Each test gets a new Application, but ZStore and ACache keep process-wide instances;
        // freshStores drops them, and the logout and module reset put login back to signed out
        // before each test sets its own privacy flag.
        AppStartTasks.freshStores();
        UserCenter.getUserCenter().logout();
        LoginHelper.setSimpleModule(false);
    }

    @Test
    public void visitorWhoDeniesConsentBrowsesTheJobList() throws Exception {
        // With the privacy-dialog flag false the launcher shows the consent dialog, and
        // disagreeing leads to the visitor home.
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", false);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_disagree_btn).performClick();
        Activity home = next();
        assertTrue(home.getClass().getName(), home instanceof YCSimpleMainActivity);
        waitForText(home, "Android开发工程师");
    }

    @Test
    public void visitorHomeRecreatedOnRotationStillListsJobs() throws Exception {
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", false);
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_disagree_btn).performClick();
        // Half a second of main-looper time lets the launcher start the next screen; its intent is
        // built into a controller, kept so it can be recreated later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<YCSimpleMainActivity> home = Robolectric.buildActivity(YCSimpleMainActivity.class, intent).setup();
        waitForText(home.get(), "Android开发工程师");
        // the system rebuilds the home's fragments from their class names (no-argument constructor)
        home.recreate();
        // After recreate, the controller's get returns the new instance, so the text has to
        // reappear from the rebuilt fragments.
        waitForText(home.get(), "Android开发工程师");
    }

    @Test
    public void signedInUserSeesOneTabPerTargetCategoryAndItsJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
        PrivacyHelper.setPrivacyAgree(true);
        // consent was given at an earlier start: the app's start runs the consent batch (IM, push ...)
        ChinaTinkerApplication.applicationInit(app);
        // The login answers asynchronously, so the test waits for the user to be set before the
        // launcher runs; with a user present the launcher must pick YCApplyMainActivity rather
        // than the visitor home.
        LoginClient.requestLoginWithPhone(app, "13800007101", "1234", null);
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        launch();
        Activity main = next();
        assertTrue(main.getClass().getName(), main instanceof YCApplyMainActivity);
        // The category tab label and then a job of its list are awaited one after the other, each
        // polled for up to 600 rounds.
        waitForText(main, "技术");
        waitForText(main, "Android开发工程师");
    }

    @Test
    public void jobListItemWithANullTypeIsSkippedAndTheOthersShow() {
        HomeAllPartsBean page = new Gson().fromJson("{\"jobList\":{\"jobCard\":[{\"datatype\":null},"
                + "{\"datatype\":\"recommend\",\"title\":\"Android开发工程师\"}]}}", HomeAllPartsBean.class);
        // Of the two cards, the one with a null datatype is dropped during parsing, which leaves a
        // list of one.
        assertEquals(1, page.jobList.jobCard.size());
    }

    private static void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setup runs create, start and resume; the launcher's next step is posted, so the main
        // looper idles half a second before any started intent exists.
        Robolectric.buildActivity(YCLaunchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The activity the app started last, created and resumed. */
    private static Activity next() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null && intent.getComponent() != null);
        // The class comes from the recorded component name, so next works for whichever screen the
        // launcher chose, and the caller checks its type.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 100 ms of looper time plus 20 ms of real sleep, which lets
        // background threads deliver; that is 60 s of looper time, after which the final assert
        // fails the test.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Unlike AppStartTasks.texts, this walk leaves out views that are not shown, so text in a
        // hidden tab or layer does not count.
        for (int i = 0; i < 600 && !texts(root, new StringBuilder()).toString().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        String shown = texts(root, new StringBuilder()).toString();
        // On failure the message lists every shown text, separated by bars, to show what the
        // screen held instead.
        assertTrue("\"" + text + "\" not shown; shown:" + shown, shown.contains(text));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so the whole hidden
        // branch ends here.
        if (!view.isShown()) return out;
        if (view instanceof TextView) out.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
