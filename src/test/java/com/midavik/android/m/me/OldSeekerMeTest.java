/*
 * Before each test, the app start runs, the job-client role is selected, the user instance is
 * reset, and a fixed phone and password are logged in. The setup waits until a user id is set, so
 * every test starts as the same signed-in seeker. The tests build activities from intents, drive
 * their views, and poll with waitFor wherever a server answer arrives asynchronously. settings()
 * runs the app init before it builds MineSettingActivity, and both settings tests go through that
 * helper.
 */
package com.midavik.android.m.me;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.newlogin.ChangeEmailActivity;
import com.midavik.android.m.newlogin.ChangePhoneNumberActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The older job seeker's own pages (the me tab, favourites, feedback), once signed in through the old passport. */
@RunWith(RobolectricTestRunner.class)
public class OldSeekerMeTest {
    /**
     * The app is set by signIn and used to build every intent.
     */
    private Application app;

    @Before
    public void signIn() {
        app = AppStartTasks.run();
        // The job-client role is selected before the user instance is reset and the login runs.
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        UserInstance.resetUserInstance();
        UserInstance.getUserInstance().login("13800138000", "123456");
        // The login answers asynchronously. A non-empty user id marks that it has finished.
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()));
    }

    @Test
    public void favouritesListTheCollectedJobAndDeleteTheChecked() {
        // The detail page opens job "j3". Its collect button is tapped only after the content is
        // shown.
        Activity detail = Robolectric.buildActivity(JobDetailActivity.class, new Intent(app, JobDetailActivity.class).putExtra("id", "j3")).setup().get();
        TextView collect = detail.findViewById(R.id.job_detail_collect);
        waitFor(() -> detail.findViewById(R.id.job_detail_content).isShown());
        collect.performClick();
        // The button text changing to "已收藏" marks that the server accepted the collection.
        waitFor(() -> "已收藏".contentEquals(collect.getText()));

        MineCollectActivity page = Robolectric.buildActivity(MineCollectActivity.class, new Intent(app, MineCollectActivity.class)).setup().get();
        // Exactly one favourite is expected: the job collected just above.
        waitFor(() -> page.mineCollectAdapter.dataSource.size() == 1);
        ListView list = page.findViewById(R.id.mine_collect_list);
        // Row 0 is built directly through the adapter's getView, without a layout pass, so its
        // texts can be read.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("测试工程师"));
        // setMode is called before row 0 is checked. The delete button then goes through the
        // page's own confirm dialog.
        page.setMode();
        page.mineCollectAdapter.setChecked(0);
        page.findViewById(R.id.mine_collect_delete).performClick();
        page.dialog.findViewById(R.id.mine_collect_delete_confirm).performClick();
        // The page shows its empty view once the deletion has come back, and the adapter is then
        // left with no rows.
        waitFor(() -> page.findViewById(R.id.mine_collect_empty).isShown());
        assertEquals(0, page.mineCollectAdapter.dataSource.size());
    }

    @Test
    public void feedbackIsSentAndClosesThePage() {
        Activity page = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.feedback_content)).setText("搜索结果能按距离排序吗");
        page.findViewById(R.id.feedback_submit).performClick();
        // Submitting sends the feedback, and the page finishes once the answer arrives.
        waitFor(page::isFinishing);
    }

    @Test
    public void meTabShowsTheSignedInUserAndOpensFavourites() {
        // The "tab" extra 3 opens MainActivity on its me tab.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 3)).setup().get();
        TextView name = home.findViewById(R.id.me_name_tv);
        // The expected name ends with the last four digits of the signed-in phone, 13800138000.
        waitFor(() -> "用户8000".contentEquals(name.getText()));
        home.findViewById(R.id.me_collect).performClick();
        assertEquals(MineCollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalityReportOpensTheUsersReport() {
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 3)).setup().get();
        home.findViewById(R.id.me_evaluation).performClick();
        // The report starts only after an asynchronous step. Peek waits for it without consuming
        // the intent, which is read on the next line.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(CpH5Activity.class.getName(), report.getComponent().getClassName());
        // The report URL must end with "/report/" followed by the signed-in user's id.
        assertTrue(report.getStringExtra("url").endsWith("/report/" + UserInstance.getUserInstance().getuId()));
    }

    @Test
    public void mobileChangeSendsACodeAndMovesTheSignInToTheNewPhone() {
        Activity page = Robolectric.buildActivity(ChangePhoneNumberActivity.class, new Intent(app, ChangePhoneNumberActivity.class)).setup().get();
        TextView old = page.findViewById(R.id.change_phone_old);
        // The current number loads asynchronously into the old-number field.
        waitFor(() -> "13800138000".contentEquals(old.getText()));
        ((EditText) page.findViewById(R.id.change_phone_new)).setText("13900139000");
        TextView send = page.findViewById(R.id.change_phone_send_code);
        send.performClick();
        // The send button being disabled marks that the code request went out and its countdown
        // began.
        waitFor(() -> !send.isEnabled());
        ((EditText) page.findViewById(R.id.change_phone_code)).setText("1234");
        page.findViewById(R.id.change_phone_ok).performClick();
        waitFor(page::isFinishing);
        // After the page finishes, the user instance holds the new number.
        assertEquals("13900139000", UserInstance.getUserInstance().getUserMobile());
        // A freshly opened page must show the new number as the current one, which proves the
        // change persisted.
        Activity again = Robolectric.buildActivity(ChangePhoneNumberActivity.class, new Intent(app, ChangePhoneNumberActivity.class)).setup().get();
        TextView now = again.findViewById(R.id.change_phone_old);
        waitFor(() -> "13900139000".contentEquals(now.getText()));
    }

    @Test
    public void emailChangeIsSavedAndReturned() {
        Activity page = Robolectric.buildActivity(ChangeEmailActivity.class, new Intent(app, ChangeEmailActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.change_email_new_eamil_et)).setText("me@mail.example");
        page.findViewById(R.id.change_email_ok_bt).performClick();
        waitFor(page::isFinishing);
        // The new address comes back to the caller as the "emailFromChange" extra of the page's
        // result intent.
        assertEquals("me@mail.example", shadowOf(page).getResultIntent().getStringExtra("emailFromChange"));
    }

    /** The settings of a user who has consented (the consent batch, the old IM among it, has run). */
    private Activity settings() {
        // The app init runs before the settings page is built.
        ChinaTinkerApplication.applicationInit(app);
        return Robolectric.buildActivity(MineSettingActivity.class, new Intent(app, MineSettingActivity.class)).setup().get();
    }

    @Test
    public void settingsLogoutSignsOutToTheLogin() {
        Activity page = settings();
        page.findViewById(R.id.mine_setting_logout).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        // The logout button starts NewLoginActivity at once. The session is checked only after the
        // delay below.
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the sign-in is cleared a moment later
        assertFalse(UserInstance.getUserInstance().isCLogin());
    }

    @Test
    public void switchRoleSignsOutAndOpensTheEmployerHome() {
        Activity page = settings();
        page.findViewById(R.id.mine_setting_switch_role).performClick();
        // Switching role needs the confirm button of the two-button dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(UserInstance.getUserInstance().isCLogin());
        // Building MainActivity from the recorded intent makes it start the employer's
        // MainActivity in package b and finish itself.
        Activity seekerHome = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(com.midavik.android.b.main.MainActivity.class.getName(), shadowOf(seekerHome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(seekerHome.isFinishing());
        // the recruiter then signs in on the employer's login
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_username_let).findViewById(R.id.login_input_edit)).setText("13900139000");
        ((EditText) login.findViewById(R.id.login_password_let).findViewById(R.id.login_input_edit)).setText("123456");
        // Signing in on the employer login fills in the user's company name once the answer
        // arrives.
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getCompany()));
        assertEquals("蓝鲸科技有限公司", UserInstance.getUserInstance().getCompany());
    }
}
