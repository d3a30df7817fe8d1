/*
 * Each test signs in its own phone number through openSetting, taps one settings row, and checks
 * the screen, toast, dialog or server state that follows. openSetting runs the app start, agrees
 * to privacy, runs the app init, logs in, and waits for stored auth info. It then fetches the mine
 * page's setting config and builds SettingActivity with that config. Before returning, it clears
 * the recorded started activities and toasts, so a test sees only what its own taps cause. next()
 * idles the main looper before it pops the next started activity. After every test, the user
 * center is logged out.
 */
package com.midavik.android.m.c.setting;

import static com.midavik.android.m.c.AppStartTasks.result;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.loginsdk.external.LoginClient;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.simple.SimpleLoginActivity;
import com.midavik.android.m.c.home.simple.YCSimpleMainActivity;
import com.midavik.android.m.c.home.task.MineMainCenterTask;
import com.midavik.android.m.c.im.task.GetChatGreetTask;
import com.midavik.android.m.c.im.view.activity.ChatGreetSetActivity;
import com.midavik.android.m.common.dialog.BottomSingleDialog;
import com.midavik.android.m.common.upgrade.UpgradeTask;
import com.dortefen.client_framework.user.AuthStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The settings reached from the "mine" page (greeting, privacy, update check, revoking consent, about), and the
 * "mine" pages themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Logging out after each test keeps a session from one test out of the next, which signs in
     * again through openSetting.
     */
    @After
    public void signOut() {
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void greetingSwitchTurnsAutoGreetingOff() {
        Activity setting = openSetting("13800007701");
        setting.findViewById(R.id.layout_chat_greet_setting).performClick();
        Intent opened = next();
        assertEquals(ChatGreetSetActivity.class.getName(), opened.getComponent().getClassName());
        Activity greet = Robolectric.buildActivity(ChatGreetSetActivity.class, opened).setup().get();
        // The switch sits inside the sw_layout row, so it is found in two steps.
        Switch button = greet.findViewById(R.id.sw_layout).findViewById(R.id.message_switch);
        // The greeting screen loads the current state asynchronously. The test waits until the
        // switch shows on before it turns it off.
        waitFor(button::isChecked);

        // The switch reports itself pressed during the click, as it would under a finger, and is
        // released right after.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        // The test polls the server through GetChatGreetTask until its open value reads "-1", the
        // value it takes as off.
        waitFor(() -> "-1".equals(result(new GetChatGreetTask().exeForObservable()).getOpen()));
    }

    @Test
    public void privacyEntryOpensThePolicyPage() {
        Activity setting = openSetting("13800007702");
        setting.findViewById(R.id.layout_privacy).performClick();
        Intent opened = next();
        // The full intent URI is the assertion message, so a failure shows what was actually
        // started.
        assertTrue(opened.toUri(Intent.URI_INTENT_SCHEME), opened.toUri(Intent.URI_INTENT_SCHEME).contains("privacy"));
    }

    @Test
    public void updateCheckTellsTheUserTheVersionIsCurrent() {
        Activity setting = openSetting("13800007703");
        setting.findViewById(R.id.layout_update).performClick();
        // The update check answers asynchronously. The test waits for any toast, then matches its
        // text against the up-to-date message.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(AppStartTasks.texts(ShadowToast.getLatestToast().getView()).contains("你已经是最新版本"));
    }

    @Test
    public void newerVersionOnTheServerShowsTheMarkerOnTheUpdateRow() {
        // this install is older than the newest version the server offers (8.68.0)
        Application app = AppStartTasks.run();
        // This changes the versionName in the shadow package manager before openSetting builds the
        // screen, so the screen compares 8.60.0 against the server's offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "8.60.0";
        Activity setting = openSetting("13800007707");
        View marker = setting.findViewById(R.id.new_version);
        // Being shown alone is not enough. The marker must also be laid out with a height before
        // the test checks where it sits.
        waitFor(() -> marker.isShown() && marker.getHeight() > 0);
        // The parent check proves that the marker sits inside the update row and not elsewhere on
        // the screen.
        assertEquals(setting.findViewById(R.id.layout_update), marker.getParent());
    }

    @Test
    public void updateAnswerAfterTheUserLeftShowsNoDialog() {
        Application app = AppStartTasks.run();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "8.60.0";
        Activity setting = openSetting("13800007708");
        // The tap starts the update request. The screen is then finished and destroyed before any
        // answer can arrive.
        setting.findViewById(R.id.layout_update).performClick();
        setting.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(setting);
        // an answer asked for after the tap's has come back
        result(new UpgradeTask().exeForObservable());
        // Only a BottomSingleDialog counts as the update dialog here. A dialog of any other kind
        // would not fail this check.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSingleDialog);
    }

    @Test
    public void revokingConsentClearsItAndOpensVisitorMode() {
        Activity setting = openSetting("13800007704");
        setting.findViewById(R.id.layout_back_privacy).performClick();
        // In the revoke dialog, cancel_tv is the button that this test expects to revoke consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        // Idling runs the posted work that clears consent and the login and starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrivacyHelper.isAgreePrivacy());
        assertFalse(UserCenter.getUserCenter().getIsLogin());
        assertEquals(YCSimpleMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheProtocols() {
        Activity setting = openSetting("13800007705");
        setting.findViewById(R.id.layout_about).performClick();
        Intent opened = next();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        // The version text is read through AppStartTasks.texts and must begin with "版本v".
        assertTrue(AppStartTasks.texts(about.findViewById(R.id.tv_version)).startsWith("版本v"));

        about.findViewById(R.id.tv_protocol).performClick();
        Intent page = next();
        assertNotNull(page);
        assertTrue(page.toUri(Intent.URI_INTENT_SCHEME), page.toUri(Intent.URI_INTENT_SCHEME).contains("privacy"));
    }

    @Test
    public void rowsShowTheirWordsUnderTheTitledHeadBarWithLogoutLast() {
        Activity setting = openSetting("13800007706");
        // The head bar title must read "设置".
        assertEquals("设置", ((IMHeadBar) setting.findViewById(R.id.header_bar)).getTitle().getText().toString());
        // Entry i in rows pairs with entry i in words. Both arrays must stay the same length and
        // in on-screen order, with btn_logout last.
        int[] rows = {R.id.layout_account, R.id.layout_chat_greet_setting, R.id.layout_privacy, R.id.layout_permission,
                R.id.layout_report, R.id.layout_sdk_list, R.id.layout_personal_information, R.id.layout_back_privacy,
                R.id.layout_about, R.id.layout_update, R.id.btn_logout};
        String[] words = {"账号与安全", "打招呼语", "隐私政策", "权限设置", "投诉举报", "第三方SDK目录", "个人信息收集清单",
                "撤回隐私协议", "关于我们", "检查更新", "退出登录"};
        // Starting at -1 lets the first row sit at top 0. Each later row must then have a strictly
        // greater top than the one before it.
        int top = -1;
        for (int i = 0; i < rows.length; i++) {
            View row = setting.findViewById(rows[i]);
            // The expected text is the word plus one newline. A row that holds any extra text, or
            // none, fails.
            assertEquals(words[i] + "\n", AppStartTasks.texts(row));
            // Each row must be clickable, laid out with a height, and placed below the previous
            // row. The word names the row that fails.
            assertTrue(words[i], row.isClickable() && row.getHeight() > 0 && row.getTop() > top);
            top = row.getTop();
        }
    }

    @Test
    public void visitorMinePageAsksForLogin() {
        Application app = AppStartTasks.run();
        LoginHelper.init(app);
        // Simple module mode is switched on before the home activity is built, so the home opens
        // in the state this test treats as the visitor.
        LoginHelper.setSimpleModule(true);
        Activity home = Robolectric.buildActivity(YCSimpleMainActivity.class).setup().get();
        ((ViewPager2) home.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Earlier starts are cleared, so next() returns only the start that follows the login
        // taps.
        shadowOf(app).clearNextStartedActivities();

        home.findViewById(R.id.layout_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals(SimpleLoginActivity.class.getName(), next().getComponent().getClassName());
        // The mode is set back to false only when every assertion above has passed.
        LoginHelper.setSimpleModule(false);
    }

    /** The settings screen as the signed-in "mine" page opens it, with the page's setting config. */
    private static Activity openSetting(String phone) {
        Application app = AppStartTasks.run();
        LoginHelper.init(app);
        LoginHelper.setSimpleModule(false);
        // Consent is agreed before the app init runs.
        PrivacyHelper.setPrivacyAgree(true);
        // a signed-in user has consented: the consent batch (IM SDK among it) has run
        ChinaTinkerApplication.applicationInit(app);
        LoginClient.requestLoginWithPhone(app, phone, "1234", null);
        // Login completes asynchronously. The screen is built only once stored auth info exists.
        waitFor(() -> AuthStorage.getCurAuthInfo() != null);
        Intent intent = new Intent(app, SettingActivity.class)
                .putExtra("setting", result(new MineMainCenterTask().exeForObservable()).setting);
        Activity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Idling for 200 ms lets the screen's start-up work run. Its started activities and toasts
        // are then cleared so tests do not see them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(app).clearNextStartedActivities();
        ShadowToast.reset();
        return setting;
    }

    private static Intent next() {
        // Idling first records any start still posted on the main looper. The assertion fails with
        // "no screen started" when nothing was launched.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }
}
