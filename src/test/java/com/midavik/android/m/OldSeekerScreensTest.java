/*
 * Robolectric tests for the job seeker's screens, each building an activity from an intent,
 * clicking its views and asserting on view text, started intents, saved preferences or the
 * UserInstance session. Background work is awaited with AppStartTasks.waitFor rather than by
 * idling a looper. The helpers build on each other: signIn opens a session, detail loads a job
 * page, and apply adds the resume-choice round trip through DetailHintActivity. rows and texts
 * flatten a list into one string, so content checks are plain contains calls. Tests that need the
 * message tab, IM or the login screens call applicationInit before signing in.
 */
package com.midavik.android.m;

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
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.gmacs.parse.contact.GmacsUser;
import com.dortefen.wchat.api.internal.WChatCoreTest;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.bean.Keyword;
import com.midavik.android.m.bean.MessageBean;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.detail.CompanyCommentsActivity;
import com.midavik.android.m.detail.CompanyDetailActivity;
import com.midavik.android.m.detail.DetailHintActivity;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.find.KeywordListActivity;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.me.cv.CreateResumePersonalInfoActivity;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.me.cv.OldResumeScreensTest;
import com.midavik.android.m.c.im.ImJobsTest;
import com.midavik.android.m.message.MessageAttentionActivity;
import com.midavik.android.m.message.MessageChatActivity;
import com.midavik.android.m.message.MessageDeliverActivity;
import com.midavik.android.m.newlogin.NewForgetPasswordActivity;
import com.midavik.android.m.newlogin.NewForgetPasswordNextActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.recommend.ChooseIndustryActivity;
import com.midavik.android.m.recommend.RecommendRegisterActivity;
import com.midavik.android.m.newdb.NewIndustryDBManager;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.common.instance.AppUpdateInstance;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older job seeker's screens opened from their intents: job detail, search, subscription. */
@RunWith(RobolectricTestRunner.class)
public class OldSeekerScreensTest {
    /**
     * Replaced before every test by start. Used as the Context for every intent and for the
     * industry database manager.
     */
    private Application app;

    /**
     * Runs before each test, so each one starts signed out on the job client. Tests that need a
     * session sign in themselves.
     */
    @Before
    public void start() {
        app = AppStartTasks.run();
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        // Clears the session singleton so that a login from an earlier test does not carry into
        // this one.
        UserInstance.resetUserInstance();
    }

    /** The old passport sign-in, as the login screen's presenters call it. */
    static void signIn() {
        UserInstance.getUserInstance().login("13800138000", "123456");
        // Login is awaited, not assumed. A non-empty uid is taken as the sign that it finished,
        // and TextUtils.isEmpty counts both null and "" as not yet.
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()));
    }

    /**
     * Each call builds a new JobDetailActivity, so a second call for the same id reloads the job
     * from scratch. That is what lets tests check that a collect or an apply outlasts the page
     * that made it.
     */
    Activity detail(String jobId) {
        Activity page = Robolectric.buildActivity(JobDetailActivity.class, new Intent(app, JobDetailActivity.class).putExtra("id", jobId)).setup().get();
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the job's content has loaded and been revealed.
        waitFor(() -> page.findViewById(R.id.job_detail_content).isShown());
        return page;
    }

    /** The texts of every row a list's adapter holds, shown or not. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getView with a null convertView inflates a new row for every adapter position. Rows the
        // ListView never laid out are therefore included, and an empty adapter gives "". The
        // adapter must not be null, which is why callers whose list may still be unset check it
        // first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    @Test
    public void collectedJobStaysCollected() {
        signIn();
        TextView collect = detail("j1").findViewById(R.id.job_detail_collect);
        collect.performClick();
        // The label turns to "已收藏" once the collect has gone through. The test waits for it
        // because the change is not immediate.
        waitFor(() -> "已收藏".contentEquals(collect.getText()));
        // A fresh page for the same job must start out collected, so the state is kept beyond the
        // first activity.
        TextView again = detail("j1").findViewById(R.id.job_detail_collect);
        assertEquals("已收藏", again.getText().toString());
    }

    /** Applies to a job from its detail with two resumes made: the app asks for one, the second one is chosen. */
    Activity apply(String jobId) {
        // Two resumes are made so the app has to ask which one to send. With a single complete
        // resume it applies at once, as applyWithTheOnlyCompleteResumeSendsIt checks.
        OldResumeScreensTest.createResume("李雷");
        OldResumeScreensTest.createResume("韩梅梅");
        Activity page = detail(jobId);
        TextView apply = page.findViewById(R.id.job_detail_apply);
        apply.performClick();
        ShadowActivity shadow = shadowOf(page);
        // The apply click starts the choice screen for a result. The test waits until Robolectric
        // has recorded that start.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        // Consuming the same start from the plain list too keeps later getNextStartedActivity or
        // next calls on this page from returning it.
        shadow.getNextStartedActivity(); // the same start, as the plain starts list it
        assertEquals(DetailHintActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The hint screen is built from the very intent the detail page sent, so it gets whatever
        // extras the page put on it.
        Activity hint = Robolectric.buildActivity(DetailHintActivity.class, asked.intent).setup().get();
        ListView complete = hint.findViewById(R.id.detail_hint_complete_list);
        int chosen = 0; // the resumes made here are listed (with those of the tests before)
        while (!texts(complete.getAdapter().getView(chosen, null, complete)).contains("韩梅梅的简历")) chosen++;
        // The loop before this line has no upper bound and relies on the wanted row being present.
        // Its index is passed as both position and id.
        complete.performItemClick(null, chosen, chosen);
        // Separately built activities do not hand results to each other. receiveResult delivers
        // the hint screen's result code and intent to the detail page's onActivityResult, which
        // completes the round trip.
        shadow.receiveResult(asked.intent, shadowOf(hint).getResultCode(), shadowOf(hint).getResultIntent());
        // The detail page is returned, not the hint screen, so callers can watch its apply button
        // change.
        return page;
    }

    @Test
    public void applyAsksForAResumeAndSendsTheChosenOne() {
        signIn();
        TextView apply = apply("j2").findViewById(R.id.job_detail_apply);
        // "已投递" on the button marks the application as sent.
        waitFor(() -> "已投递".contentEquals(apply.getText()));
        // A newly loaded page for the same job must show the apply button disabled, so the sent
        // state persists.
        assertFalse(detail("j2").findViewById(R.id.job_detail_apply).isEnabled());
    }

    @Test
    public void deliveryFeedbackListsTheApplication() {
        signIn();
        TextView apply = apply("j4").findViewById(R.id.job_detail_apply);
        waitFor(() -> "已投递".contentEquals(apply.getText()));
        // The page is opened only after the apply has gone through, so the feedback list can
        // contain it.
        Activity page = Robolectric.buildActivity(MessageDeliverActivity.class, new Intent(app, MessageDeliverActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.messagedeliver_listview);
        // The adapter stays null until the first data arrives, so that is checked before rows
        // touches it.
        waitFor(() -> list.getAdapter() != null && rows(list).contains("门店销售"));
        assertTrue(rows(list).contains("青禾零售集团"));
        // Switching to the viewed tab makes its fragment load its own list.
        page.findViewById(R.id.message_deliver_tab_look).performClick(); // 被查看: the company has the resume
        // Both tabs use the id messagedeliver_listview, so searching the activity would find the
        // first list. The second fragment's own view is searched instead, which relies on the
        // fragment order.
        ListView viewed = ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.messagedeliver_listview);
        waitFor(() -> viewed.getAdapter() != null && rows(viewed).contains("门店销售"));
    }

    /** An application whose date is missing is listed, and so are the lists after it. */
    @Test
    public void deliveryFeedbackKeepsAnApplicationWithoutADate() throws Exception {
        // Parses a reply body directly, with no network. The only item in the all-list has no
        // applyDate.
        MessageBean parsed = new MessageBean();
        parsed.parseJson(new JSONObject("{\"DeliveryFeedbackAll\":[{\"jobName\":\"门店销售\"}],"
                + "\"DeliveryFeedbackChecked\":[{\"jobName\":\"门店销售\",\"applyDate\":\"1400000000500\"}]}"));
        assertEquals("门店销售", parsed.messageDeliverAll.get(0).jobName);
        // A size of one for the checked list shows that parsing went on to the array after the
        // dateless item.
        assertEquals(1, parsed.messageDeliverLooked.size());
    }

    /** Recreated (a rotation), the delivery feedback shows one list, not a new one over the restored one. */
    @Test
    public void deliveryFeedbackShowsOneListWhenRecreated() {
        // The controller is kept, not just its activity, so that recreate can be called on it.
        ActivityController<MessageDeliverActivity> page = Robolectric.buildActivity(MessageDeliverActivity.class, new Intent(app, MessageDeliverActivity.class)).setup();
        // recreate runs the save, destroy and create cycle of a configuration change. Fragments
        // restored by the system then meet whatever the new onCreate adds.
        page.recreate();
        ViewGroup lists = page.get().findViewById(R.id.message_deliver_content);
        int shown = 0;
        // Counts the visible children of the content container. Two would mean a new list is
        // stacked over the restored one.
        for (int i = 0; i < lists.getChildCount(); i++) if (lists.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(1, shown);
    }

    /** A seeker whose only resume is complete applies with it at once. */
    @Test
    public void applyWithTheOnlyCompleteResumeSendsIt() {
        // A separate account from signIn is used. Resumes made under signIn's account by other
        // tests stay listed, as apply notes, so this account keeps a single resume.
        UserInstance.getUserInstance().login("13511135111", "123456");
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()));
        OldResumeScreensTest.createResume("李雷");
        TextView apply = detail("j5").findViewById(R.id.job_detail_apply);
        // No choice screen is awaited here: with one complete resume, the button alone is expected
        // to send the application.
        apply.performClick();
        waitFor(() -> "已投递".contentEquals(apply.getText()));
    }

    @Test
    public void attentionListsTheCompaniesThatHaveTheResume() {
        signIn();
        TextView apply = apply("j4").findViewById(R.id.job_detail_apply);
        waitFor(() -> "已投递".contentEquals(apply.getText()));
        Activity page = Robolectric.buildActivity(MessageAttentionActivity.class, new Intent(app, MessageAttentionActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.messageattention_listview);
        waitFor(() -> list.getAdapter() != null && rows(list).contains("青禾零售集团"));
        // The company row must also carry the "HR已查看" status.
        assertTrue(rows(list).contains("HR已查看"));
    }

    /** A company whose browse time is missing is listed, and so are the lists after it. */
    @Test
    public void attentionKeepsACompanyWithoutABrowseTime() throws Exception {
        MessageBean parsed = new MessageBean();
        // As with delivery feedback, the first entry lacks its time field and the checked list
        // follows it.
        parsed.parseJson(new JSONObject("{\"EnterpriseInviteAll\":[{\"comName\":\"青禾零售集团\"}],"
                + "\"EnterpriseInviteChecked\":[{\"comName\":\"青禾零售集团\",\"browseTime\":\"1400000000500\"}]}"));
        assertEquals("青禾零售集团", parsed.messageAttentionAll.get(0).comName);
        assertEquals(1, parsed.messageAttentionLooked.size());
    }

    @Test
    public void messagesTabConnectsAfterLogin() {
        // Runs the consent-time initialisation so that IM is started. Without it, isImConnected
        // would have nothing to wait for.
        ChinaTinkerApplication.applicationInit(app);
        signIn();
        waitFor(() -> IMMessageManager.getInstance().isImConnected());
        // The "tab" extra 2 opens the home page on the messages tab.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        String shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("消 息\n"));
        // The tab label must be present without the "（未连接）" (not connected) marker.
        assertFalse(shown.contains("（未连接）"));
    }

    /** A recruiter writes: the message tab's row opens the seeker's own chat page, whose 职位详情 shows the recruiter's job. */
    @Test
    public void aTalkOfTheMessagesTabOpensTheSeekersChat() throws Exception {
        ChinaTinkerApplication.applicationInit(app);
        signIn();
        waitFor(() -> IMMessageManager.getInstance().isImConnected());
        // A second user, acting as the recruiter, signs in on the chat test core.
        WChatCoreTest.User hr = WChatCoreTest.signIn("13900139101");
        // The recruiter logs in under "hr-1" and sends a greeting to the seeker's IM user id, so a
        // conversation appears for the seeker.
        ImJobsTest.send(WChatCoreTest.login(hr, "hr-1", null), GmacsUser.getInstance().getUserId(), "您好");
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        ListView talks = home.findViewById(com.android.gmacs.R.id.gmacs_conversation_list);
        // The list counts its header views, so it has a conversation only once the count exceeds
        // them.
        waitFor(() -> talks.getCount() > talks.getHeaderViewsCount());
        // The first conversation sits right after the headers, so the header count is its
        // position.
        talks.performItemClick(null, talks.getHeaderViewsCount(), 0);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(MessageChatActivity.class, chat).setup().get();
        page.findViewById(R.id.message_chat_job).performClick();
        Intent job = shadowOf(page).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        // The chat page's job button opens a job detail whose "toid" is the recruiter's uid, so
        // the job shown is the recruiter's.
        assertEquals(hr.uid, job.getStringExtra("toid"));
    }

    @Test
    public void messagesTabCountsTheApplications() {
        ChinaTinkerApplication.applicationInit(app);
        signIn();
        TextView apply = apply("j4").findViewById(R.id.job_detail_apply);
        waitFor(() -> "已投递".contentEquals(apply.getText()));
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        TextView delivered = home.findViewById(R.id.new_message_top_deliver_tv);
        // The top delivery row is expected to show the job name and the company name, separated by
        // one space.
        waitFor(() -> "门店销售 青禾零售集团".contentEquals(delivered.getText()));
        assertEquals("青禾零售集团", ((TextView) home.findViewById(R.id.new_message_top_who_look_me_tv)).getText().toString());
        // The delivery count badge must be visible once there is an application.
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_message_top_deliver_count).getVisibility());
    }

    @Test
    public void chatOpensTheJobAndResumeOfTheApplication() {
        signIn();
        TextView apply = apply("j4").findViewById(R.id.job_detail_apply);
        waitFor(() -> "已投递".contentEquals(apply.getText()));
        String uid = UserInstance.getUserInstance().getuId();
        // Opens a job the way a chat does: by the pair of seeker uid and other party "toid", with
        // ifFromMsg set, instead of by job id.
        Activity job = Robolectric.buildActivity(JobDetailActivity.class, new Intent(app, JobDetailActivity.class)
                .putExtra("uid", uid).putExtra("toid", "90002").putExtra("ifFromMsg", true)).setup().get();
        TextView name = job.findViewById(R.id.job_detail_name);
        waitFor(() -> "门店销售".contentEquals(name.getText()));
        // The resume editor is opened with the same uid and toid pair, so it should show the
        // resume sent in that application.
        Activity resume = Robolectric.buildActivity(MineResumeNormalEditActivity.class, new Intent(app, MineResumeNormalEditActivity.class)
                .putExtra("uid", uid).putExtra("toid", "90002")).setup().get();
        TextView resumeName = resume.findViewById(R.id.mine_resume_edit_base_resumename);
        // Any loaded resume name ends in "简历", so this waits for the name to load without
        // depending on which resume was sent.
        waitFor(() -> resumeName.getText().toString().endsWith("简历"));
    }

    @Test
    public void keywordSuggestsJobsAndKeepsTheChosenOneInHistory() {
        Activity page = Robolectric.buildActivity(KeywordListActivity.class, new Intent(app, KeywordListActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.keyword_listview);
        ((EditText) page.findViewById(R.id.keyword_search_et)).setText("销售");
        // Typing triggers suggestions. Exactly three are expected for this term.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Picks the second suggestion, at position 1.
        list.performItemClick(null, 1, 1);
        Intent results = shadowOf(page).getNextStartedActivity();
        assertEquals(ResultListActivity.class.getName(), results.getComponent().getClassName());
        String chosen = results.getStringExtra("keyword");
        // The keyword handed to the results page is the chosen suggestion, which ends in the typed
        // term.
        assertTrue(chosen.endsWith("销售"));

        Activity again = Robolectric.buildActivity(KeywordListActivity.class, new Intent(app, KeywordListActivity.class)).setup().get();
        ListView history = again.findViewById(R.id.keyword_listview);
        // A newly opened keyword page lists the chosen keyword first, at position 0, so it was
        // saved to history.
        assertEquals(chosen, ((Keyword) history.getAdapter().getItem(0)).getKeyWord());
    }

    @Test
    public void resultListShowsTheJobsOfItsKeyword() {
        Activity page = Robolectric.buildActivity(ResultListActivity.class, new Intent(app, ResultListActivity.class).putExtra("keyword", "销售")).setup().get();
        ListView list = page.findViewById(R.id.result_listview);
        waitFor(() -> rows(list).contains("门店销售"));
        String shown = rows(list);
        // Every sales job must be listed, and the Android job, which does not match the keyword,
        // must not.
        assertTrue(shown.contains("大客户销售") && shown.contains("电话销售"));
        assertFalse(shown.contains("Android开发工程师"));
    }

    @Test
    public void recommendTabListsJobsOfTheSubscription() {
        // The subscription is saved as keywords, each followed by one space, the same form the
        // edit test reads back.
        SPUtil.putJobName("设计 ");
        // Tab 0 is the recommend tab, whose job list follows the saved subscription.
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 0)).setup().get();
        ListView list = home.findViewById(R.id.subscript_joblist);
        waitFor(() -> rows(list).contains("UI设计师"));
        String shown = rows(list);
        assertTrue(shown.contains("交互设计师"));
        assertFalse(shown.contains("门店销售"));
    }

    @Test
    public void subscriptionEditAddsAndDeletesKeywords() {
        // Starts from two keywords, so the tags are the two keywords followed by the add tag.
        SPUtil.putJobName("Android 销售 ");
        Activity page = Robolectric.buildActivity(RecommendRegisterActivity.class, new Intent(app, RecommendRegisterActivity.class)).setup().get();
        ViewGroup tags = page.findViewById(R.id.subscript_edit_tags);
        tags.getChildAt(0).performClick(); // a keyword's tag deletes it
        // After the first keyword is deleted, only one keyword tag is left at index 0, so index 1
        // is now the add tag.
        tags.getChildAt(1).performClick(); // the last tag adds one
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_add_label_keyword)).setText("设计");
        // Confirming the dialog adds the new keyword after the remaining one.
        add.findViewById(R.id.dialog_add_label_ok).performClick();
        page.findViewById(R.id.subscript_edit_confirm).performClick();
        // Two deleted from "Android 销售 " leaves "销售 ", and adding "设计" gives "销售 设计 ". Each
        // keyword is followed by a space.
        assertEquals("销售 设计 ", SPUtil.getJobName());
        // The page reports success to its caller with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void companyPageShowsTheCompanyAndItsJobs() {
        Activity page = Robolectric.buildActivity(CompanyDetailActivity.class, new Intent(app, CompanyDetailActivity.class).putExtra("id", "c2")).setup().get();
        TextView name = page.findViewById(R.id.company_detail_name);
        waitFor(() -> "青禾零售集团".contentEquals(name.getText()));
        String jobs = rows(page.findViewById(R.id.company_detail_jobs));
        assertTrue(jobs.contains("测试工程师") && jobs.contains("门店销售"));
        assertFalse(jobs.contains("Android开发工程师"));
        // The label's count of 2 matches the two reviews that companyReviewsListTheCompanysReviews
        // finds for the same id "c2".
        assertEquals("员工评价(2)", ((TextView) page.findViewById(R.id.company_detail_comments)).getText().toString());
    }

    /** The login screen of a user who has consented (the consent batch, the old IM among it, has run). */
    private Activity loginScreen() {
        // The login screen is built only after the consent-time initialisation, like a user who
        // has agreed.
        ChinaTinkerApplication.applicationInit(app);
        return Robolectric.buildActivity(NewLoginActivity.class, new Intent(app, NewLoginActivity.class)).setup().get();
    }

    /** 13800138000 has an account: signed in once, then out again. */
    private static void registered() {
        signIn();
        // Clears the session but leaves the account behind, so later logins see a known phone.
        UserInstance.getUserInstance().clearLoginInfo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the sign-in is cleared a moment later
    }

    /**
     * Waits for the page to start another screen, consumes that start and returns the target's
     * class name.
     */
    private static String next(Activity page) {
        ShadowActivity shadow = shadowOf(page);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordLoginOpensTheSeekerHome() {
        Activity page = loginScreen();
        ((EditText) page.findViewById(R.id.login_account)).setText("13800138000");
        ((EditText) page.findViewById(R.id.login_password)).setText("secret");
        page.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(page));
        assertTrue(UserInstance.getUserInstance().isCLogin());
        // Here and in smsLoginOfANewPhoneRegistersIt, the default user name is "用户" followed by
        // the phone's last four digits.
        assertEquals("用户8000", UserInstance.getUserInstance().getuName());
    }

    /** SMS login: a registered phone signs in with its code; a new phone registers with it. */
    private Activity smsLogin(String phone) {
        Activity page = loginScreen();
        // Switches the login screen from password mode to SMS-code mode.
        page.findViewById(R.id.login_switch_mode).performClick();
        ((EditText) page.findViewById(R.id.login_phone)).setText(phone);
        TextView send = page.findViewById(R.id.login_send_code);
        send.performClick();
        // A countdown ending in "s" on the send button shows that the code request went through.
        waitFor(() -> send.getText().toString().endsWith("s"));
        ((EditText) page.findViewById(R.id.login_msg_code)).setText("1234");
        page.findViewById(R.id.login_btn).performClick();
        return page;
    }

    @Test
    public void smsLoginOfARegisteredPhoneOpensTheHome() {
        // The phone must already have an account, or the SMS login would register it instead.
        registered();
        assertEquals(MainActivity.class.getName(), next(smsLogin("13800138000")));
        assertTrue(UserInstance.getUserInstance().isCLogin());
    }

    /** A new phone has no complete resume: it goes on to make one. */
    @Test
    public void smsLoginOfANewPhoneRegistersIt() {
        Activity page = smsLogin("13700137000");
        // A new phone has no complete resume, so it is sent to resume creation rather than to the
        // home page.
        assertEquals(CreateResumePersonalInfoActivity.class.getName(), next(page));
        assertTrue(UserInstance.getUserInstance().isCLogin());
        assertEquals("用户7000", UserInstance.getUserInstance().getuName());
    }

    @Test
    public void forgottenPasswordSendsACodeAndSignsInWithTheNewPassword() {
        registered();
        // Initialisation runs after registered, which left the session cleared.
        ChinaTinkerApplication.applicationInit(app);
        Activity page = Robolectric.buildActivity(NewForgetPasswordActivity.class, new Intent(app, NewForgetPasswordActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.forget_password_phone)).setText("13800138000");
        page.findViewById(R.id.forget_password_next).performClick();
        ShadowActivity shadow = shadowOf(page);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent nextStep = shadow.getNextStartedActivity();
        // A known phone moves on to the reset step, and that step's intent is reused below so it
        // gets the same extras.
        assertEquals(NewForgetPasswordNextActivity.class.getName(), nextStep.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(NewForgetPasswordNextActivity.class, nextStep).setup().get();
        ((EditText) reset.findViewById(R.id.forget_next_code)).setText("1234");
        ((EditText) reset.findViewById(R.id.forget_next_password)).setText("newsecret");
        reset.findViewById(R.id.forget_next_commit).performClick();
        // After the reset, the flow returns to the login screen with the user already signed in.
        assertEquals(NewLoginActivity.class.getName(), next(reset));
        assertTrue(UserInstance.getUserInstance().isCLogin());
    }

    @Test
    public void forgottenPasswordOfAnUnknownPhoneStaysOnThePage() {
        ChinaTinkerApplication.applicationInit(app);
        Activity page = Robolectric.buildActivity(NewForgetPasswordActivity.class, new Intent(app, NewForgetPasswordActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.forget_password_phone)).setText("13600136000");
        page.findViewById(R.id.forget_password_next).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast must say "未注册" (not registered).
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未注册"));
        // No screen is started for an unknown phone.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** The subscription's industry picker reads the dictionary the version check sent and stored. */
    @Test
    public void industryPickerOffersTheIndustriesOfTheVersionCheck() {
        Robolectric.buildActivity(SelectRelayMessageActivity.class).setup(); // a screen that takes the check's answer
        // The version check's answer carries the industry dictionary, which is stored in the local
        // database.
        AppUpdateInstance.getInstance().checkAppUpdate();
        // Three stored rows mark the dictionary as saved.
        waitFor(() -> NewIndustryDBManager.getInstance(app).queryAll().size() == 3);
        Activity page = Robolectric.buildActivity(ChooseIndustryActivity.class, new Intent(app, ChooseIndustryActivity.class)).setup().get();
        ListView left = page.findViewById(R.id.sustompopwindows_leftList);
        ListView right = page.findViewById(R.id.sustompopwindows_rightList);
        // The picker loads the stored dictionary before it sets its left adapter, so the adapter
        // is waited for.
        waitFor(() -> left.getAdapter() != null);
        assertTrue(rows(left).contains("互联网") && rows(left).contains("金融"));
        // Choosing the second top-level industry, at position 1, fills the right list with its
        // sub-industries.
        left.performItemClick(null, 1, 1);
        assertTrue(rows(right).contains("电子商务") && rows(right).contains("网络游戏"));
        // The third sub-industry, at position 2, is chosen.
        right.performItemClick(null, 2, 2);
        page.findViewById(R.id.confirm_bt).performClick();
        // The choice is both returned to the caller and saved to preferences.
        assertEquals("网络游戏", shadowOf(page).getResultIntent().getStringExtra("industryName"));
        assertEquals("网络游戏", SPUtil.getIndustryName());
    }

    @Test
    public void companyReviewsListTheCompanysReviews() {
        Activity page = Robolectric.buildActivity(CompanyCommentsActivity.class, new Intent(app, CompanyCommentsActivity.class).putExtra("id", "c2")).setup().get();
        ListView list = page.findViewById(R.id.company_comments_list);
        waitFor(() -> rows(list).contains("张女士：培训很系统"));
        // Each review row reads as the reviewer, a full-width colon, then the text.
        assertTrue(rows(list).contains("李先生：排班灵活"));
    }
}
