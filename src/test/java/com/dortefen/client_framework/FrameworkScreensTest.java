/*
 * Exercises the framework's screens on top of a real app start. @Before runs the start tasks and
 * marks privacy consent, and @After signs out, so the login state held by the UserCenter singleton
 * does not leak between tests. Tests drive activities built by Robolectric, click views, and then
 * read what the shadows recorded: started intents, the latest dialog, or files. Two helpers cover
 * common steps: webPage opens an ordinary app page to act as a host, and nextScreen waits for an
 * activity started from the application context rather than from an activity.
 */
package com.dortefen.client_framework;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_framework.common.scheme.CommonSchemeManager;
import com.dortefen.client_framework.common.scheme.PushSchemeManager;
import com.dortefen.client_framework.common.scheme.SmsSchemeManager;
import com.dortefen.client_framework.env.AppLaunch;
import com.dortefen.client_framework.font.FontBean;
import com.dortefen.client_framework.font.FontManager;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.location.LocationGuide;
import com.dortefen.client_framework.miit.MiitManager;
import com.dortefen.client_framework.roll.RollManager;
import com.dortefen.client_framework.roll.RollRxDialog;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wand.loading.LoadingHelper;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.midavik.android.m.common.push.NotifyMsg;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The framework's screens after the app's start: the login screen, launches by link, push and SMS, the base
 * page's kick-out prompt, the location guide, the dialog queue, the loading states, the device id and fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    @Before
    public void start() {
        // Must run before anything else in each test, because the screens depend on state that the
        // start tasks set up.
        AppStartTasks.run();
        // the launcher's privacy dialog was agreed to
        PrivacyHelper.setPrivacyAgree(true);
    }

    @After
    public void signOut() {
        // Logs out after every test, including those that never logged in. The next test therefore
        // always starts signed out.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void loginScreenSignsInWithAnSmsCodeThenOpensTheResumeTips() {
        // The resume-tips flag decides where a new user goes after login. With false the tips
        // screen is expected next; the following test sets true and expects the resume screen
        // instead.
        LoginHelper.setResumeTipsAgree(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the one-tap page comes first; the carrier has no number here, so the phone page follows
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_root_layout) instanceof LoginPhoneFragment);
        // Advances the paused main looper clock by 100 ms and runs the tasks that fall due, for
        // page work that is posted with a delay after the fragment is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138001");
        ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true);
        login.findViewById(R.id.btn_login_get_sms).performClick();
        // The test takes a disabled code button as the sign that the code request was handled, and
        // only then types the code.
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
        // Switches from the phone form to the account form. The idle lets the fragment change
        // complete, so that account_name and password exist before they are filled in.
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

    @Test
    public void schemeLaunchKeepsItsJumpKeyAndSpmInANewSession() {
        String before = AppLaunch.getSessionId();
        // The data parameter carries URL-encoded JSON. Its "zp-lspm" value a1.b2 is what AppLaunch
        // is expected to expose as the spm.
        String link = "ycchina://ycclient/cjob/citychoose?data=" + Uri.encode("{\"zp-lspm\":\"a1.b2\"}");
        // Only create() runs here, so the launch link must be handled during onCreate for the
        // asserts below to see it.
        Robolectric.buildActivity(YCLaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
        // the home screen routes the key once it opens
        assertEquals(link, CommonSchemeManager.getInstance().getJumpKey());
        assertEquals("a1.b2", AppLaunch.getZplSpm());
        // Compares the session id read before the launch with the one read after it; they must
        // differ, so a launch by link starts a new session.
        assertNotEquals(before, AppLaunch.getSessionId());
    }

    @Test
    public void smsAndPushLaunchesKeepTheirOwnKeys() {
        String sms = "https://c.recruit.example/s/abc";
        Robolectric.buildActivity(YCLaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(sms))).create();
        // The https link is not in the app's own scheme, and it is kept by the SMS manager rather
        // than the common one.
        assertEquals(sms, SmsSchemeManager.getInstance().getSmsJumpKey());

        NotifyMsg push = new NotifyMsg();
        // The push payload is JSON whose "k" field holds the link, and this link is expected back
        // as the push jump key.
        push.setMessageContent("{\"k\":\"ycchina://ycclient/cmain/home\"}");
        // The NotifyMsg travels as a parcelable extra under KEY_PARCEL, which is how the launcher
        // sees that it was started from a push.
        Robolectric.buildActivity(YCLaunchActivity.class, new Intent().putExtra(NotifyMsg.KEY_PARCEL, push)).create();
        assertEquals("ycchina://ycclient/cmain/home", PushSchemeManager.getInstance().getPushJumpKey());
    }

    @Test
    public void kickOutPromptSignsOutAndOpensTheLoginScreen() {
        // a signed-in user has consented: the consent batch (IM SDK among it) has run
        com.midavik.android.m.ChinaTinkerApplication.applicationInit(RuntimeEnvironment.getApplication());
        // Logs in through the login SDK with a phone and code; the result arrives asynchronously,
        // so the next line waits for UserCenter to report it.
        LoginClient.requestLoginWithPhone(RuntimeEnvironment.getApplication(), "13800138003", "123456", "");
        waitFor(() -> UserCenter.getUserCenter().getIsLogin());
        Activity page = webPage();
        // the IM connection reports the account signed in elsewhere
        RxBus.getInstance().postEmptyEvent("im_kick_out_show");
        // The RxBus event is handled on the main thread, so the looper is idled before the prompt
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog. The cast holds as long as the
        // kick-out prompt is an AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserCenter.getUserCenter().getIsLogin());
        // The login screen is started from the page that showed the prompt, so the page's shadow
        // records it, not the application's.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationGuideOpensTheLocationSettings() {
        Activity page = webPage();
        LocationGuide.Companion.showOpenLocationGuide(page);
        Dialog guide = ShadowDialog.getLatestDialog();
        // The confirm view inside the guide dialog starts the system location settings through an
        // intent action, not a component.
        guide.findViewById(R.id.confirm_tv).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void dialogQueueShowsOneDialogAfterAnother() {
        Activity page = webPage();
        // Both dialogs belong to the same page and use the same second argument, so only the order
        // of enqueueApply decides which one shows first.
        RollRxDialog first = new RollRxDialog(page, 0);
        RollRxDialog second = new RollRxDialog(page, 0);
        RollManager.enqueueApply(page, first.getRollHolder());
        RollManager.enqueueApply(page, second.getRollHolder());
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());
        // Dismissing the first dialog is what releases the queue; the second is shown
        // synchronously, since no looper idle comes before the check.
        first.dismiss();
        assertTrue(second.isShowing());
    }

    @Test
    public void loadingStatesEndInAFailureThatRetries() {
        FrameLayout box = new FrameLayout(webPage());
        // A one-element array so the click lambda can change the count; lambdas capture only
        // effectively final locals.
        int[] retries = {0};
        LoadingHelper loading = new LoadingHelper(box).setOnFailedClickListener(v -> retries[0]++);
        loading.onLoading();
        // onLoading places the loading view as the first child of the box.
        assertEquals(loading.getLoadingView(), box.getChildAt(0));
        loading.onFailed();
        // After onFailed, child 0 is the failure view, and a click on it must reach the
        // failed-click listener exactly once.
        box.getChildAt(0).performClick();
        assertEquals(1, retries[0]);
        loading.onSucceed();
        // onSucceed hides the whole box, not just the state view.
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void deviceIdFromTheLastRunIsKeptWhileTheSdkGivesNone() {
        // Stores an id under the MSA_OAID key, as a previous run would have done. The assert then
        // shows that init keeps this stored id while the SDK returns none.
        ZStore.getDef().putString("MSA_OAID", "oaid-last-run");
        // MiitTask, after the privacy consent
        MiitManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("oaid-last-run", MiitManager.getInstance().getOAID());
    }

    @Test
    public void fontIsDownloadedIntoTheFontStore() throws Exception {
        byte[] font = "font-data".getBytes("UTF-8");
        String url = "https://storage.example/font/brand.ttf";
        // the font lies on the storage host
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("font/ttf"), font)).build()).execute().close();
        // null means the callback has not fired yet; the callback stores true or false, so waitFor
        // stops on either result, and the next assert checks for success.
        Boolean[] done = {null};
        FontManager.getInstance().downloadFont(new FontBean("brand", url), ok -> done[0] = ok);
        waitFor(() -> done[0] != null);
        assertTrue(done[0]);
        // The file is named from the bean's name plus ".ttf" inside FONT_STORAGE_PATH, and its
        // bytes must equal what was posted.
        assertArrayEquals(font, java.nio.file.Files.readAllBytes(new java.io.File(FontManager.FONT_STORAGE_PATH, "brand.ttf").toPath()));
    }

    /** A page of the app: the web page on a help URL. */
    private static Activity webPage() {
        Intent intent = new Intent().putExtra("url", "https://jobs.example/help.html");
        // setup() brings the page to the resumed state, so dialogs and activity starts made on it
        // are recorded by its shadow.
        return Robolectric.buildActivity(YCWebViewActivity.class, intent).setup().get();
    }

    /** The screen the app opens next (the router starts it from the application). */
    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity. A
        // one-element array carries the result out of the lambda.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        return next[0];
    }
}
