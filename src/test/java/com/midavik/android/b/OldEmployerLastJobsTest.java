/*
 * Runs the older employer side's later screens under Robolectric against the app's HTTP services
 * and the IM. employer sets up a started app with a recruiter of company c1. bossIm and imAsBoss
 * log the IM in as a recruiter, while seekerChat switches the same process to a seeker, so both
 * ends of a chat can be checked one after the other. row and rows render list rows through the
 * adapter, and showInFrames steps the main looper with a moving clock for screens that idle()
 * cannot settle. State lives in process-wide singletons (UserInstance, SelectClientInstance,
 * IMMessageManager, GmacsUser, ApiUtils), which the @After hook partly resets.
 */
package com.midavik.android.b;

import static com.midavik.android.b.OldEmployerMoreJobsTest.next;
import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.android.gmacs.adapter.MTalk;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.parse.contact.GmacsUser;
import com.common.gmacs.parse.message.GmacsUserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.GmacsUiUtil;
import com.dortefen.wchat.api.internal.WChatCoreTest;
import com.midavik.android.b.logic.autosend.AutosendShowActivity;
import com.midavik.android.b.logic.autosend.AutosendStartActivity;
import com.midavik.android.b.logic.companyinfo.CompanyCompleteActivity;
import com.midavik.android.b.logic.companyinfo.CompanyDetailFragment;
import com.midavik.android.b.logic.companyinfo.CompanyEditActivity;
import com.midavik.android.b.logic.companyinfo.CompanyInfoActivity;
import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.login.RegisterFirstActivity;
import com.midavik.android.b.login.RegisterSecondActivity;
import com.midavik.android.b.main.MainActivity;
import com.midavik.android.b.message.MessageAutoSendActivity;
import com.midavik.android.b.message.MessageChatActivity;
import com.midavik.android.common.im.adapter.MessageChatAdapter;
import com.midavik.android.b.message.NewChooseCommunicateJobActivity;
import com.midavik.android.b.me.CompanyDetailActivity;
import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.b.resumepoint.detail.ResumePointDetailActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.service.AppConfigService;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.im.message.IMSendJobMessage;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The older employer side's last jobs: the resume points' records, the company completed, auto-send started. */
@RunWith(RobolectricTestRunner.class)
public class OldEmployerLastJobsTest {

    @After
    public void signOut() {
        UserInstance.resetUserInstance();
        // A test that swaps in its own AppConfigService leaves it in this static field; clearing
        // the field keeps the replacement from reaching the next test.
        ReflectionHelpers.setStaticField(ApiUtils.class, "appConfigService", null);
    }

    /** A recruiter of company c1 under the old start, as the recruiter's login leaves it. */
    private static Application employer() {
        Application app = AppStartTasks.run();
        // The application's own init runs on top of AppStartTasks.run, so the older start's set-up
        // is in place too.
        ChinaTinkerApplication.applicationInit(app);
        BitmapUtil.initImageConfig(app); // as the main screen does
        // Writes recruiter data for company c1 straight into UserInstance, with no server login;
        // c1 is also the comId that the company detail test reads back.
        UserInstance.getUserInstance().setCompanyPersonInfo("c1", "蓝鲸科技有限公司", "", "13800138000", "王经理", "", "HR", true);
        UserInstance.getUserInstance().setTalkFlag(UserInstance.CommunicateStatus.COMMUNICATE_OPEN);
        return app;
    }

    /**
     * Makes the screen visible as setup() does and runs the main looper frame by frame, its clock moving on, until
     * done holds. The pull frame's refresh scroll posts itself until its time is up: idle() runs it for ever, as its
     * clock stands still.
     */
    private static void showInFrames(Activity screen, BooleanSupplier done) throws InterruptedException {
        // setup() would attach the decor and call makeVisible. Here both are done through
        // reflection, because these screens are taken only through create, start and resume.
        ReflectionHelpers.setField(screen, "mDecor", screen.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(screen, "makeVisible");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 600 frames of 16 ms each, so up to 9.6 s of simulated clock. Each frame runs no
        // more than 50 queued tasks, which stops a task that reposts itself from trapping the
        // loop.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int n = 0; n < 50 && !main.isIdle(); n++) main.runOneTask();
            // The real 5 ms pause gives network and IM threads time to post their results to the
            // main looper before the next frame.
            Thread.sleep(5);
        }
        // Reached after 600 frames or as soon as done holds; a condition still false at this point
        // fails the test.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void resumePointRecordsShowWhatWasSpentAndWhatWasGot() throws Exception {
        Application app = employer();
        // Spends on viewing cv1's contact and obtains the "login" coin through the API before the
        // screen opens, so each tab has one record to show.
        ApiUtils.getQyDomainService().lookContact("cv1").execute();
        ApiUtils.getAppConfigService().obtainCoin("login").execute();
        // Taken to resume without setup(), so showInFrames does the making visible.
        Activity detail = Robolectric.buildActivity(ResumePointDetailActivity.class, new Intent(app, ResumePointDetailActivity.class)).create().start().resume().get();
        View tabs = detail.findViewById(R.id.viewpager);
        // the spent tab counts its record down, the got tab up
        showInFrames(detail, () -> texts(tabs).contains("查看简历联系方式 cv1\n今天\n-1") && texts(tabs).contains("每日登录\n今天\n+1"));
    }

    /** The spent tab of the records screen recreated by the system still lists what was spent. */
    @Test
    public void resumePointRecordsRecreatedStillShowWhatWasSpentOnTheSpentTab() throws Exception {
        Application app = employer();
        ApiUtils.getQyDomainService().lookContact("cv1").execute();
        ActivityController<ResumePointDetailActivity> first = Robolectric.buildActivity(ResumePointDetailActivity.class, new Intent(app, ResumePointDetailActivity.class)).create().start().resume();
        // The spent tab's fragment may not exist yet, so the condition checks for null before
        // reading its texts.
        showInFrames(first.get(), () -> spentTab(first.get()) != null && texts(spentTab(first.get())).contains("查看简历联系方式 cv1\n今天\n-1"));
        Bundle saved = new Bundle();
        // The state saved here is passed to the new activity's create, as on a system recreation.
        // The pager's fragments are then restored from that state under their old tags.
        first.pause().saveInstanceState(saved).stop().destroy();
        Activity detail = Robolectric.buildActivity(ResumePointDetailActivity.class, new Intent(app, ResumePointDetailActivity.class)).create(saved).start().resume().get();
        showInFrames(detail, () -> spentTab(detail) != null && texts(spentTab(detail)).contains("查看简历联系方式 cv1\n今天\n-1"));
    }

    /** A records tab whose load failed, retried and answered with no records, shows the empty page without the error page. */
    @Test
    public void resumePointRecordsRetriedWithNoneAfterAFailureShowOnlyTheEmptyPage() throws Exception {
        Application app = employer();
        // A new number signs in a recruiter whose retried load is expected to come back with no
        // records.
        signIn("13911115151");
        // Points AppConfigService at a base URL on the loopback host whose calls the test expects
        // to fail. Retrofit posts its callbacks to the main looper, where showInFrames runs them.
        ReflectionHelpers.setStaticField(ApiUtils.class, "appConfigService", new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(Retrofit2ConverterFactory.create())
                .build().create(AppConfigService.class));
        Activity detail = Robolectric.buildActivity(ResumePointDetailActivity.class, new Intent(app, ResumePointDetailActivity.class)).create().start().resume().get();
        showInFrames(detail, () -> spentTab(detail) != null && spentTab(detail).findViewById(R.id.common_b_net_error_container).getVisibility() == View.VISIBLE);
        // Cleared before the retry; the retried load is expected to succeed with an empty list.
        ReflectionHelpers.setStaticField(ApiUtils.class, "appConfigService", null);
        View error = spentTab(detail).findViewById(R.id.common_b_net_error_container);
        // The error container is the retry target, so a click on it starts the tab's load again.
        error.performClick();
        // Both conditions must hold together: the empty page is shown and the error page is gone.
        showInFrames(detail, () -> spentTab(detail).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE && error.getVisibility() == View.GONE);
    }

    /** The records screen's spent tab (the pager's first page), once its view is made. */
    private static View spentTab(Activity detail) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 0 finds the first page even after the activity is recreated.
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Null until the fragment exists; its view is also null until onCreateView has run.
        return tab == null ? null : tab.getView();
    }

    @Test
    public void aCompanyCompletedReachesTheServerAndItsDetailShowsIt() {
        Application app = employer();
        signIn("13911119999");
        // the login's answer for a recruiter whose company is half filled in (size, type, industry, place)
        UserInfoContainer info = JSON.parseObject("{userInfo:{id:'u1',nickname:'王经理',position:'HR'},company:{sizeId:3,sizeName:'100-499人',"
                + "typeId:1,typeName:'民营',comIndustry:[{bigId:1,induId:101}],comLocation:{provId:1,cityId:1,distId:101,cityName:'北京',distName:'海淀'}}}",
                UserInfoContainer.class);
        // The parsed info reaches the edit screen as its "userInfo" extra. fastjson's lenient
        // parsing accepted the literal's unquoted keys and single-quoted strings.
        android.support.v4.app.FragmentActivity edit = Robolectric.buildActivity(CompanyEditActivity.class,
                new Intent(app, CompanyEditActivity.class).putExtra("userInfo", info)).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("蓝鲸云科技有限公司");
        // The first next tap moves from the name page to the CompanyDetailFragment page; the wait
        // covers the fragment transaction.
        edit.findViewById(R.id.companyinfo_next).performClick();
        waitFor(() -> edit.getSupportFragmentManager().findFragmentById(R.id.companyinfo_content) instanceof CompanyDetailFragment);

        ((EditText) edit.findViewById(R.id.addr)).setText("海淀区中关村大街2号");
        edit.findViewById(R.id.compDescParent).performClick();
        // The description row opens a dialog, and getLatestDialog picks it up so its text can be
        // filled.
        android.app.Dialog desc = ShadowDialog.getLatestDialog();
        ((EditText) desc.findViewById(R.id.companyedit)).setText(new String(new char[60]).replace('\0', '云'));
        // The text typed above is 60 copies of one character, made by replacing the 60 '\0' chars
        // of new char[60]; the dialog's edit button takes it.
        desc.findViewById(com.android.gmacs.R.id.edit).performClick();
        edit.findViewById(R.id.companyinfo_next).performClick();
        // The second next tap asks for confirmation, and confirming sends the company and leads to
        // CompanyCompleteActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        next(app, CompanyCompleteActivity.class);

        Activity company = Robolectric.buildActivity(CompanyDetailActivity.class, new Intent(app, CompanyDetailActivity.class).putExtra("comId", "c1")).setup().get();
        TextView name = company.findViewById(R.id.companydetail_name_tv);
        // The detail screen loads c1 from the server, so the test waits for the name; the address
        // and description are read after it has arrived.
        waitFor(() -> "蓝鲸云科技有限公司".contentEquals(name.getText()));
        assertEquals("海淀区中关村大街2号", ((TextView) company.findViewById(R.id.companydetail_addr_tv)).getText().toString());
        assertTrue(((TextView) company.findViewById(R.id.companydetail_desc_tv)).getText().toString().startsWith("云云云"));
    }

    @Test
    public void autoSendStartedInvitesTheRecommendedSeekersAndListsThem() throws Exception {
        Application app = employer();
        Activity start = Robolectric.buildActivity(AutosendStartActivity.class, new Intent(app, AutosendStartActivity.class)).setup().get();
        // Starting auto-send opens the show screen and must turn the server's seekTalentFlag on,
        // which is checked straight through the API.
        start.findViewById(R.id.autosend_start_btn).performClick();
        Intent shown = next(app, AutosendShowActivity.class);
        assertTrue(ApiUtils.getQyDomainService().getSeekTalentInfo().execute().body().data.seekTalentFlag);

        Activity show = Robolectric.buildActivity(AutosendShowActivity.class, shown).setup().get();
        ListView list = show.findViewById(R.id.autosend_showdata_listview);
        // getCount includes header and footer views, so both are subtracted to count data rows: 2
        // seekers.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 2);
        // Robolectric does not lay out the ListView's rows; populateItems builds them so texts can
        // read the names.
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("张伟") && texts(list).contains("李娜"));
        // The sent counter must read "2", one for each recommended seeker.
        waitFor(() -> "2".contentEquals(((TextView) show.findViewById(R.id.autosend_sendsuccess_tv)).getText()));
    }

    @Test
    public void autoSendChatListShowsTheInvitedSeekersTalksAndATapOpensTheChat() throws Exception {
        Application app = bossIm("13800138020");
        Activity start = Robolectric.buildActivity(AutosendStartActivity.class, new Intent(app, AutosendStartActivity.class)).setup().get();
        start.findViewById(R.id.autosend_start_btn).performClick();
        next(app, AutosendShowActivity.class);

        Activity talks = Robolectric.buildActivity(MessageAutoSendActivity.class, new Intent(app, MessageAutoSendActivity.class)).setup().get();
        ListView list = talks.findViewById(R.id.message_autosend_listview);
        // the two recommended seekers (uids 20001, 20002) were invited through the IM
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("20001") && texts(list).contains("20002"));
        // performItemClick is given the row view that populateItems created as child 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = next(app, MessageChatActivity.class);
        // The chat opens for the same user as the tapped talk and carries isseekorder set to true.
        assertEquals(((MTalk) list.getItemAtPosition(0)).talk.mTalkOtherUserId, ((GmacsUserInfo) chat.getParcelableExtra("userInfo")).userId);
        assertTrue(chat.getBooleanExtra("isseekorder", false));
    }

    /** In a seeker's chat the recruiter picks a phrase (it fills the input) and job j1 (it is sent to the seeker). */
    @Test
    public void theChatTakesThePhraseAndTheJobPicked() throws Exception {
        Application app = bossIm("13800138021");
        GmacsUserInfo seeker = new GmacsUserInfo();
        seeker.userId = WChatCoreTest.signIn("13900139201").uid;
        seeker.userSource = 53;
        Activity chat = Robolectric.buildActivity(MessageChatActivity.class, GmacsUiUtil.createToChatActivity(app, "", seeker)).setup().get();
        ListView messages = chat.findViewById(R.id.gmacs_chat_list);
        ViewGroup more = chat.findViewById(R.id.gmacs_send_more_layout);

        // The buttons in more are picked by position in this class: 2 opens the phrases, 0 the job
        // picker and 1 the phone request.
        more.getChildAt(2).performClick(); // 常用语
        // The chat starts the picker for a result; the same intent builds the picker and later
        // matches the result handed back.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        Activity phrases = Robolectric.buildActivity(SelectRelayMessageActivity.class, asked.intent).setup().get();
        RecyclerView list = phrases.findViewById(R.id.list);
        // The RecyclerView gets no layout pass here. Measuring and laying it out at 1080×1920
        // creates the view holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // receiveResult delivers the picker's result code and intent to the chat, matched by the
        // request intent.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(phrases).getResultCode(), shadowOf(phrases).getResultIntent());
        assertEquals("您好，请问还在招人吗？", ((EditText) chat.findViewById(R.id.gmacs_send_text)).getText().toString());

        // The count is taken before the job is sent, so the wait below looks for exactly one new
        // row.
        int shown = messages.getCount();
        more.getChildAt(0).performClick(); // 发职位
        asked = shadowOf(chat).getNextStartedActivityForResult();
        Activity jobs = Robolectric.buildActivity(NewChooseCommunicateJobActivity.class, asked.intent).setup().get();
        // The row found must be above 0, so a match at position 0 does not count as found.
        waitFor(() -> row(jobs.findViewById(R.id.choosecommunicatehirejob_listviewview), "j1") > 0);
        ListView online = jobs.findViewById(R.id.choosecommunicatehirejob_listviewview);
        int j1 = row(online, "j1");
        // The view argument is null; the list's item click listener gets position and id set to
        // j1's row.
        online.performItemClick(null, j1, j1);
        shadowOf(chat).receiveResult(asked.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        waitFor(() -> messages.getCount() == shown + 1);
        IMSendJobMessage sent = (IMSendJobMessage) ((Message) messages.getItemAtPosition(messages.getCount() - 1)).getMsgContent();
        assertEquals("j1", sent.im_msg_job_id);
        assertTrue(texts(row(messages, messages.getCount() - 1)).contains("Android开发工程师"));

        // the seeker's side shows the job's card, a tap on it opens the job
        ListView seekers = seekerChat(app, "13900139201").findViewById(R.id.gmacs_chat_list);
        // seekerChat has switched the app to the seeker, so the job card is awaited in the
        // seeker's own chat.
        waitFor(() -> rows(seekers).contains("Android开发工程师"));
        View card = row(seekers, seekers.getCount() - 1);
        // The last row must use the receiver job-card view type, not a plain text row.
        assertEquals(MessageChatAdapter.ITEM_TYPE_RECEIVER_YINGCAI_JOB, seekers.getAdapter().getItemViewType(seekers.getCount() - 1));
        card.findViewById(R.id.im_msg_job_msg_container).performClick();
        Intent job = shadowOf(app).getNextStartedActivity();
        // The card's click must open the seeker-side JobDetailActivity with j1 as its "id" extra.
        assertEquals(com.midavik.android.m.detail.JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("j1", job.getStringExtra("id"));
    }

    /** The recruiter's 要手机号 reaches the seeker, whose answer sends the seeker's number back to the recruiter. */
    @Test
    public void askedForThePhoneTheSeekerSendsTheNumber() throws Exception {
        Application app = bossIm("13800138022");
        Activity chat = chatWith(app, "13900139202");
        ListView messages = chat.findViewById(R.id.gmacs_chat_list);
        ((ViewGroup) chat.findViewById(R.id.gmacs_send_more_layout)).getChildAt(1).performClick(); // 要手机号
        // Waits until the ask is the only row and is marked sent, so the server has it before the
        // seeker side reads it.
        waitFor(() -> messages.getCount() == 1 && ((Message) messages.getItemAtPosition(0)).getSendStatus() == Message.MSG_SENT);
        assertTrue(texts(row(messages, 0)).contains("是否方便提供一下联系电话？"));

        ListView seekers = seekerChat(app, "13900139202").findViewById(R.id.gmacs_chat_list);
        waitFor(() -> rows(seekers).contains("对方向你索要手机号"));
        // The recruiter's IM user id is taken from the sender of the seeker's last row, since the
        // ask came from the recruiter.
        String recruiter = ((Message) seekers.getItemAtPosition(seekers.getCount() - 1)).mSenderInfo.mUserId;
        // the ask brought again, as by the poll when the talk was opened as it arrived, is listed once
        int listed = seekers.getCount();
        // One-element arrays let the callbacks store results that a lambda could not assign to a
        // captured local.
        Message[] again = {null};
        waitFor(() -> {
            // Each poll of waitFor starts another history request, and any callback with a
            // non-null list overwrites the holder with that list's first message.
            MessageManager.getInstance().getHistoryAsync(recruiter, 53, 0, 20, (code, error, list) -> again[0] = list == null ? null : list.get(0));
            return again[0] != null;
        });
        // The fetched message is posted on the EventBus again; the unchanged count shows the chat
        // lists it once.
        EventBus.getDefault().post(again[0]);
        assertEquals(listed, seekers.getCount());
        // The send button on the ask row answers the ask with the seeker's number.
        row(seekers, listed - 1).findViewById(R.id.im_msg_send_phone_send).performClick();
        // the seeker's open chat shows the number at once; the answer is on the IM server before the app is the recruiter again
        waitFor(() -> rows(seekers).contains("13900139202"));
        int[] talk = {0};
        waitFor(() -> {
            MessageManager.getInstance().getHistoryAsync(recruiter, 53, 0, 20, (code, error, list) -> talk[0] = list == null ? 0 : list.size());
            // Two messages with the recruiter, the ask and the answer, mean the answer is on the
            // server before the IM switches back.
            return talk[0] == 2;
        });

        // imAsBoss logs the IM in as the recruiter again, and a new chat with the seeker must then
        // show the number.
        ListView recruiters = chatWith(imAsBoss("13800138022"), "13900139202").findViewById(R.id.gmacs_chat_list);
        waitFor(() -> rows(recruiters).contains("13900139202"));
    }

    /** A long press on a row of the chat offers 删除消息, which takes the row away. */
    @Test
    public void aLongPressedMessageIsDeleted() throws Exception {
        Application app = bossIm("13800138023");
        ListView messages = chatWith(app, "13900139203").findViewById(R.id.gmacs_chat_list);
        ((ViewGroup) ((Activity) messages.getContext()).findViewById(R.id.gmacs_send_more_layout)).getChildAt(1).performClick(); // 要手机号
        waitFor(() -> messages.getCount() == 1);
        row(messages, 0).findViewById(R.id.im_msg_send_phone_text).performLongClick();
        // The long-press menu is a dialog whose content view's first child is a ListView; item 0
        // must be the delete entry.
        ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("删除消息", menu.getItemAtPosition(0));
        menu.performItemClick(null, 0, 0);
        waitFor(() -> messages.getCount() == 0);
    }

    /** Without the call permission the chat's call button opens the dial screen instead of calling. */
    @Test
    public void theChatsCallButtonDialsWithoutTheCallPermission() throws Exception {
        Application app = bossIm("13800138024");
        Activity chat = chatWith(app, "13900139204");
        // The permission is denied before the tap, so the button must fall back to the dial
        // screen.
        shadowOf(app).denyPermissions(android.Manifest.permission.CALL_PHONE);
        chat.findViewById(R.id.b_chat_top_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(chat).getNextStartedActivity().getAction());
    }

    /** Without the call permission 呼叫 on the number sent, on the seeker's side and on the recruiter's, opens the dial screen. */
    @Test
    public void theSentNumbersCallDialsWithoutTheCallPermission() throws Exception {
        Application app = bossIm("13800138025");
        ListView messages = chatWith(app, "13900139205").findViewById(R.id.gmacs_chat_list);
        ((ViewGroup) ((Activity) messages.getContext()).findViewById(R.id.gmacs_send_more_layout)).getChildAt(1).performClick(); // 要手机号
        waitFor(() -> messages.getCount() == 1 && ((Message) messages.getItemAtPosition(0)).getSendStatus() == Message.MSG_SENT);
        ListView seekers = seekerChat(app, "13900139205").findViewById(R.id.gmacs_chat_list);
        waitFor(() -> rows(seekers).contains("对方向你索要手机号"));
        // The seeker answers the ask, which gives both sides a number row to tap.
        row(seekers, seekers.getCount() - 1).findViewById(R.id.im_msg_send_phone_send).performClick();
        waitFor(() -> rows(seekers).contains("13900139205"));
        // The permission is denied after the answer is sent and before either call is tried.
        shadowOf(app).denyPermissions(android.Manifest.permission.CALL_PHONE);
        assertEquals(Intent.ACTION_DIAL, callFrom(row(seekers, seekers.getCount() - 1).findViewById(R.id.im_msg_send_confirm_phone_text)));

        ListView recruiters = chatWith(imAsBoss("13800138025"), "13900139205").findViewById(R.id.gmacs_chat_list);
        waitFor(() -> rows(recruiters).contains("13900139205"));
        assertEquals(Intent.ACTION_DIAL, callFrom(row(recruiters, recruiters.getCount() - 1).findViewById(R.id.im_msg_receiver_confirm_phone_text)));
    }

    /** The action of what 呼叫 in the menu of a tapped number starts. */
    private static String callFrom(View number) {
        // Tapping the number opens a menu dialog, and its first item is the call entry.
        number.performClick();
        ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.performItemClick(null, 0, 0);
        // Read from the application's shadow, because this method has only a view to work from.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction();
    }

    /** A chat row as the list draws it. */
    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh view, so a row can be read
        // whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of all the chat's rows. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Rows are read from first to last, and their texts are joined with nothing in between.
        for (int i = 0; i < list.getCount(); i++) out.append(texts(row(list, i)));
        return out.toString();
    }

    /** The recruiter's chat with the seeker of that phone. */
    private static Activity chatWith(Application app, String phone) throws Exception {
        GmacsUserInfo seeker = new GmacsUserInfo();
        // The seeker's uid comes from signing that phone in directly against the server;
        // userSource 53 matches the source used at sign-in.
        seeker.userId = WChatCoreTest.signIn(phone).uid;
        seeker.userSource = 53;
        return Robolectric.buildActivity(MessageChatActivity.class, GmacsUiUtil.createToChatActivity(app, "", seeker)).setup().get();
    }

    /** The app signed in again as the seeker of that phone (the old passport's login logs the IM in), and its chat with the recruiter it was. */
    private static Activity seekerChat(Application app, String phone) throws Exception {
        GmacsUserInfo recruiter = new GmacsUserInfo();
        // Read before the switch, while GmacsUser still holds the recruiter's IM id.
        recruiter.userId = GmacsUser.getInstance().getUserId();
        recruiter.userSource = 53;
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        // The seeker logs in with a fixed password after the client has been set to the job side.
        UserInstance.getUserInstance().login(phone, "123456");
        // Waits until the app user id is set, the IM user is that same id and the IM is connected,
        // so the IM now belongs to the seeker and not to the recruiter.
        waitFor(() -> !TextUtils.isEmpty(UserInstance.getUserInstance().getuId()) && UserInstance.getUserInstance().getuId().equals(GmacsUser.getInstance().getUserId())
                && IMMessageManager.getInstance().isImConnected());
        // Opens the seeker-side MessageChatActivity from the m.message package, not the employer
        // one imported above.
        return Robolectric.buildActivity(com.midavik.android.m.message.MessageChatActivity.class, GmacsUiUtil.createToChatActivity(app, "", recruiter)).setup().get();
    }

    /** The position of a job's row in a list of the company's jobs, -1 while it isn't there. */
    private static int row(ListView list, String jobId) {
        // A null list gives -1, as does a list without the job. Only JobManagerBean items are
        // compared, so any other items are passed over.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JobManagerBean && jobId.equals(((JobManagerBean) item).jobId)) return i;
        }
        return -1;
    }

    @Test
    public void registerStepsGoOnToThePasswordAndThenToTheCompany() {
        Application app = AppStartTasks.run();
        Activity first = Robolectric.buildActivity(RegisterFirstActivity.class, new Intent(app, RegisterFirstActivity.class)).setup().get();
        ((EditText) first.findViewById(R.id.register_first_mobile_et)).setText("13911112222");
        // The code button sends the SMS code, and the wait ends on the toast whose text confirms
        // the send.
        first.findViewById(R.id.register_first_code_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("验证码已发送"));
        ((EditText) first.findViewById(R.id.register_first_code_et)).setText("1234");
        // The code and the next tap lead to RegisterSecondActivity, which is built from the intent
        // that started it.
        first.findViewById(R.id.register_first_next).performClick();
        Activity second = Robolectric.buildActivity(RegisterSecondActivity.class, next(app, RegisterSecondActivity.class)).setup().get();
        ((EditText) second.findViewById(R.id.register_second_password_et)).setText("abc123");
        second.findViewById(R.id.register_second_btn).performClick();
        next(app, CompanyInfoActivity.class);
    }

    /** Two recruiters signed in by SMS code in turn: each is their own user, the first one's draft is not the second's. */
    @Test
    public void eachRecruiterSeesTheirOwnNameAndKeepsTheirOwnDraft() throws Exception {
        Application app = AppStartTasks.run();
        signIn("13911113333");
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        // The expected name ends in the last four digits of the number just signed in.
        assertEquals("用户3333", ((TextView) home.findViewById(R.id.me_b_tv_userName)).getText().toString());
        // The first recruiter saves the first step of a job draft.
        ApiUtils.getQyDomainService().postJobFirst("测试工程师", "1", "5", "", "", "1", "13", "1,1,101", "中关村大街1号", "").execute();
        signIn("13911114444");
        // After the second recruiter signs in, the second step must come back with the message the
        // test looks for, which shows this recruiter has no first step saved.
        assertTrue(ApiUtils.getQyDomainService().postJobSecond("", "", "王经理", "", "", "", "").execute().body().contains("请先填写职位信息"));
    }

    @Test
    public void theSettingsAutoTalkSwitchIsTurnedForTheRecruiter() {
        Application app = AppStartTasks.run();
        signIn("13911115555");
        Activity setting = Robolectric.buildActivity(com.midavik.android.b.me.SettingActivity.class, new Intent(app, com.midavik.android.b.me.SettingActivity.class)).setup().get();
        // The flag's value before the tap; either value works, since the test checks only that it
        // flips.
        boolean was = UserInstance.getUserInstance().autoTalkFlag;
        setting.findViewById(R.id.setting_checkbox_autotalk).performClick();
        waitFor(() -> UserInstance.getUserInstance().autoTalkFlag != was);
        // The checkbox must show the new value once the flag has flipped.
        assertEquals(!was, ((CompoundButton) setting.findViewById(R.id.setting_checkbox_autotalk)).isChecked());
    }

    /** Without the call permission the settings' call button opens the dial screen instead of calling. */
    @Test
    public void theSettingsCallButtonDialsWithoutTheCallPermission() {
        Application app = AppStartTasks.run();
        signIn("13911115556");
        Activity setting = Robolectric.buildActivity(com.midavik.android.b.me.SettingActivity.class, new Intent(app, com.midavik.android.b.me.SettingActivity.class)).setup().get();
        shadowOf(app).denyPermissions(android.Manifest.permission.CALL_PHONE);
        setting.findViewById(R.id.setting_call).performClick();
        // The call button asks for confirmation first, and the dial intent follows the confirming
        // tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_confirm).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(setting).getNextStartedActivity().getAction());
    }

    @Test
    public void theMePageOffersTheDailyResumePointUntilItIsObtained() throws Exception {
        Application app = AppStartTasks.run();
        signIn("13911116666");
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        // the page's answers are in once the recruiter's name is: the offer stays (it slid in), not hidden
        waitFor(() -> "用户6666".contentEquals(((TextView) home.findViewById(R.id.me_b_tv_userName)).getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_left_resume_point).getVisibility());
        // Obtaining the daily coin through the API must make a freshly built home hide the offer.
        ApiUtils.getAppConfigService().obtainCoin("login").execute();
        Activity again = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 2)).setup().get();
        waitFor(() -> again.findViewById(R.id.tv_left_resume_point).getVisibility() == View.GONE);
    }

    static void signIn(String mobile) {
        // Quick login with the mobile and a fixed code; the wait ends when UserInstance stores
        // that same mobile.
        UserInstance.getUserInstance().companyQuickLogin(mobile, "1234");
        waitFor(() -> mobile.equals(UserInstance.getUserInstance().getUserMobile()));
    }

    /** The employer's screens, with the recruiter's IM login as getCompanyPersonInfo makes it once the old start has set the IM up. */
    private static Application bossIm(String phone) throws Exception {
        Application app = employer();
        // The IM is initialised on the app before the recruiter logs into it.
        IMMessageManager.getInstance().initIM(app);
        return imAsBoss(phone);
    }

    /** The IM logged in as the recruiter of that phone. */
    private static Application imAsBoss(String phone) throws Exception {
        WChatCoreTest.User boss = WChatCoreTest.signIn(phone);
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
        // Logs the IM in through the login listener's recruiter callback, using the uid and token
        // from the server sign-in.
        IMMessageManager.getInstance().getOnLoginListener().onBossLoginIn(boss.uid, "王经理", "", boss.token);
        // Waits until the IM user is this recruiter and is connected, since the IM may still hold
        // an earlier user.
        waitFor(() -> boss.uid.equals(GmacsUser.getInstance().getUserId()) && IMMessageManager.getInstance().isImConnected());
        // Returns the same application the test already holds, so that calls can be chained.
        return RuntimeEnvironment.getApplication();
    }
}
