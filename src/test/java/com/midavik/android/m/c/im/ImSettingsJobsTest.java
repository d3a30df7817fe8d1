/*
 * Drives the chat's settings, the greeting settings and the quick replies through their real
 * screens, each test starting signed in as one seeker with the IM logged in. Setting changes are
 * checked on the IM server through call(), which sends a session request on the logged-in client
 * and waits for its answer; greeting settings are read back through GetChatGreetTask. Activities
 * are built one by one with Robolectric, so each test takes the intent a screen started and, where
 * a screen returns a result, hands that result back by hand, as edit() does for the quick-reply
 * editor.
 */
package com.midavik.android.m.c.im;

import static com.midavik.android.m.c.AppStartTasks.result;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.midavik.android.m.c.detail.task.ImPreCheck;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.reply.ExpressReplyEditActivity;
import com.midavik.android.m.c.im.reply.ExpressReplyManagerActivity;
import com.midavik.android.m.c.im.reply.ExpressReplyRepository;
import com.midavik.android.m.c.im.task.GetChatGreetTask;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.im.view.activity.ChatJobsTest;
import com.midavik.android.m.c.im.view.activity.ChatGreetSetActivity;
import com.midavik.android.m.c.im.view.activity.ChatSettingActivity;
import com.midavik.android.m.c.im.vo.ChatGreetSetVo;
import com.dortefen.client_framework.hybrid.ui.YCWebViewActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.wchat.api.internal.ClientInternal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The chat's settings as the chat opens them (pin, mute, block, report), the greeting settings they lead to, and
 * the quick replies' manager and editor and the chat's panel that lists them, with the user signed in and the IM logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSettingsJobsTest {
    // one job seeker for the class: the IM stays logged in across its tests, as in the app
    private static final String SELF = "13800007501";

    @Before
    public void signInAndLoginIM() {
        // Runs before every test, so each test begins signed in as the same seeker; a test that
        // needs another user must sign out first.
        ChatJobsTest.signInWithIM(SELF);
    }

    @After
    public void signOut() {
        // Signs out after each test, so replies and IM state of one test's user are not the next
        // test's starting point.
        UserCenter.getUserCenter().logout();
    }

    @Test
    public void chatSettingsPinMuteBlockAndReportTheTalk() throws Exception {
        // The chat about job j7; its publisher's IM id is 90003, the id the server checks below
        // use.
        ChatActivity chat = ChatJobsTest.openChat("j7");
        ((EditText) chat.findViewById(R.id.common_chat_message_input_edit_text)).setText("您好");
        // A message is sent first so the talk exists on the server before the settings change it.
        chat.findViewById(R.id.common_chat_show_more_button).performClick();
        // the chat's data (with its report link) has come before the settings open
        waitFor(() -> ((android.widget.TextView) chat.findViewById(R.id.head_bar_name_tv)).length() > 0);
        // The head bar's right button starts the settings screen, which is then built from the
        // intent it started.
        chat.findViewById(R.id.im_head_right_btn).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // The three switches are pressed in turn: pin, mute, then the one that blocks the
        // publisher.
        press(settings, R.id.layout_message_top_view);
        press(settings, R.id.layout_message_no_disturb_view);
        press(settings, R.id.layout_message_pull_back_view);
        // Pin and mute are stored on the talk itself, so the test polls the server's talk until
        // both flags are true; the talk may at first come back without its "other" part.
        waitFor(() -> talk("90003").has("other") && talk("90003").optJSONObject("other").optBoolean("is_stick_post")
                && talk("90003").optJSONObject("other").optBoolean("is_silent"));
        // Blocking is kept apart from the talk, so it is read through the contacts call; 1 means
        // the publisher is blocked.
        assertEquals(1, call("/contacts/is_black", "target_user_id", "90003", "target_user_source", "2").optInt("is_black"));

        View report = settings.findViewById(R.id.layout_message_report_view);
        assertEquals(View.VISIBLE, report.getVisibility());
        // Clears the activities started so far, so the next started one read below is the report
        // page and not the settings screen or an earlier page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        report.findViewById(R.id.select_container).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YCWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The report link carries the chat's job id, which shows the settings screen got the
        // chat's data.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("report?infoId=j7"));
    }

    @Test
    public void greetingSettingsTurnOffAndChooseTemplates() throws Exception {
        // The greeting settings are opened by their route, as other screens open them, not by
        // building the activity directly.
        ZRouter.navigation(RuntimeEnvironment.getApplication(), "/cim/greetingsetting");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatGreetSetActivity.class.getName(), opened.getComponent().getClassName());
        ChatGreetSetActivity greet = Robolectric.buildActivity(ChatGreetSetActivity.class, opened).setup().get();
        RecyclerView templates = greet.findViewById(R.id.rv_switch);
        // Three template rows are expected once the greeting data has loaded; the first is checked
        // from the start.
        waitFor(() -> templates.getChildCount() == 3);
        assertTrue(((CheckBox) templates.getChildAt(0).findViewById(R.id.ck_greet)).isChecked());

        // the second template is added to the first
        templates.getChildAt(1).findViewById(R.id.ck_greet).performClick();
        // Checking a second template is waited for on the server, not in the UI; status 1 marks a
        // chosen template.
        waitFor(() -> greetings().getTemplates().get(1).getStatus() == 1);
        // The first template keeps status 1, so a second choice is added to the first rather than
        // replacing it.
        assertEquals(1, greetings().getTemplates().get(0).getStatus());
        // greeting off
        press(greet, R.id.sw_layout);
        // The server's open flag turns to "-1" once the greeting is off.
        waitFor(() -> "-1".equals(greetings().getOpen()));
        // With the greeting off, the template list is hidden.
        assertEquals(View.GONE, templates.getVisibility());
    }

    @Test
    public void quickRepliesAreAddedEditedAndDeleted() {
        ExpressReplyManagerActivity manager = Robolectric.buildActivity(ExpressReplyManagerActivity.class).setup().get();
        // The number of replies before the test, so new and removed entries can be found by index
        // whatever the defaults are.
        int count = ExpressReplyRepository.getReplys().size();

        manager.findViewById(R.id.new_reply_message_fl).performClick();
        edit(manager, "明天下午可以面试");
        // A new reply is appended: with 4 replies before, it lands at index 4.
        assertEquals("明天下午可以面试", ExpressReplyRepository.getReplys().get(count));

        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // Lets the manager's list lay out its rows before the first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).findViewById(R.id.reply_iv).performClick();
        edit(manager, "您好，可以聊一聊吗？");
        // Editing the first row replaces the reply at index 0 in place.
        assertEquals("您好，可以聊一聊吗？", ExpressReplyRepository.getReplys().get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).findViewById(R.id.reply_iv).performClick();
        Intent editing = shadowOf(manager).getNextStartedActivityForResult().intent;
        ExpressReplyEditActivity editor = Robolectric.buildActivity(ExpressReplyEditActivity.class, editing).setup().get();
        // Deleting asks for confirmation in a dialog, whose confirm button carries the delete.
        editor.findViewById(R.id.reply_edit_delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        shadowOf(manager).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // With the first reply deleted, the list is back to its size before the test, and the
        // reply added above has moved up one: with 4 before, from index 4 to index 3.
        assertEquals(count, ExpressReplyRepository.getReplys().size());
        assertEquals("明天下午可以面试", ExpressReplyRepository.getReplys().get(count - 1));
    }

    @Test
    public void quickRepliesOneUserAddsAreNotTheNextUsers() {
        // A, with the default replies, adds one and signs out
        signOut();
        ChatJobsTest.signInWithIM("13800007511");
        ExpressReplyManagerActivity manager = Robolectric.buildActivity(ExpressReplyManagerActivity.class).setup().get();
        manager.findViewById(R.id.new_reply_message_fl).performClick();
        edit(manager, "周三下午可以来面试");
        // A signs out after adding the reply, so B's sign-in follows as on a shared device.
        signOut();

        // B's chat panel holds the defaults alone
        ChatJobsTest.signInWithIM("13800007512");
        ChatActivity chat = ChatJobsTest.openChat("j5");
        chat.findViewById(R.id.common_chat_show_reply_button).performClick();
        ListView replies = chat.findViewById(R.id.common_chat_reply_list);
        // B sees only the 4 default replies; A's added reply would make 5.
        assertEquals(4, replies.getAdapter().getCount());
        // The last of the defaults is at index 3, not A's reply.
        assertEquals("您好，我可以约您时间进行面试吗？", replies.getAdapter().getItem(3));
    }

    @Test
    public void quickReplyPanelOffersTheReplyJustAddedInTheManager() {
        Application app = RuntimeEnvironment.getApplication();
        JobDetailInfoBean job = new JobDetailInfoBean();
        job.infoId = "j5";
        // The chat is opened from the route the job detail's pre-check returns, as its chat button
        // does.
        ZRouter.navigation(app, result(new ImPreCheck(job, ImPreCheck.SCENE_DETAIL).exeForObservable()).action);
        // the chat kept by its controller: the manager goes over it, and the chat comes back when it closes
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ChatActivity chat = controller.get();
        chat.findViewById(R.id.common_chat_show_reply_button).performClick();
        ListView replies = chat.findViewById(R.id.common_chat_reply_list);
        // The panel's reply count before the manager adds one.
        int count = replies.getAdapter().getCount();
        // The panel's custom-reply entry starts the manager from the chat.
        chat.findViewById(R.id.common_chat_replay_diy_text_view).performClick();
        // The chat is paused and stopped as it would be while the manager is on top.
        controller.pause().stop();
        ExpressReplyManagerActivity manager = Robolectric.buildActivity(ExpressReplyManagerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        manager.findViewById(R.id.new_reply_message_fl).performClick();
        edit(manager, "下周一可以到岗");
        manager.finish();
        // Restarting and resuming the chat is when it can reload its replies from the repository.
        controller.restart().resume();
        // Runs the main-looper work the resumed chat posted, so the panel shows the reloaded list.
        shadowOf(Looper.getMainLooper()).idle();

        // the open panel holds the new reply last; a finger on its first row puts that row's reply in the input
        assertTrue(replies.isShown());
        // The reply added in the manager is appended after the count read before, so it sits at
        // that index.
        assertEquals("下周一可以到岗", replies.getAdapter().getItem(count));
        View row = replies.getChildAt(0);
        // The centre of the first row: half its width across, and its top plus half its height
        // down.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down event and an up event 50 ms later at the same point make a tap on the list row.
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the list time to turn the tap into an item click, which fills the input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The tap on row 0 puts the repository's first reply in the chat's input.
        assertEquals(ExpressReplyRepository.getReplys().get(0),
                ((EditText) chat.findViewById(R.id.common_chat_message_input_edit_text)).getText().toString());
    }

    /** The editor the manager started: the text typed, then "complete"; its result goes back to the manager. */
    private static void edit(Activity manager, String text) {
        // The manager started the editor for a result, so the editor is built from that intent.
        Intent editing = shadowOf(manager).getNextStartedActivityForResult().intent;
        ExpressReplyEditActivity editor = Robolectric.buildActivity(ExpressReplyEditActivity.class, editing).setup().get();
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        editor.findViewById(R.id.reply_edit_complete_tv).performClick();
        // The editor closes itself on complete; if the text were refused it would stay open and
        // this fails.
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between activities built one by one, so the editor's
        // result is handed to the manager here.
        shadowOf(manager).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The user's tap on a settings switch. */
    private static void press(Activity screen, int switchView) {
        // Each settings row holds its own switch under the same id, so it is found inside the
        // row's view.
        Switch button = screen.findViewById(switchView).findViewById(R.id.message_switch);
        // The switch is held pressed only for the click, as a finger holds it, then released.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    private static ChatGreetSetVo greetings() {
        // Reads the server's greeting settings directly, waiting for the task's result, so each
        // call sees the current server state.
        return result(new GetChatGreetTask().exeForObservable());
    }

    /** The job detail's chat button: ImPreCheck gives the chat's route, which the router opens. */
    /** The talk with the publisher (source 2) as the IM server holds it for the seeker. */
    private static JSONObject talk(String publisher) {
        // Publishers have source 2; the call returns the data part of the server's answer for that
        // talk.
        return call("/talk/get", "other_id", publisher, "other_source", "2");
    }

    private static JSONObject call(String path, String... kv) {
        HashMap<String, String> params = new HashMap<>();
        // The arguments are taken in pairs: ("/talk/get", "other_id", "90003", "other_source",
        // "2") gives {other_id=90003, other_source=2}; an odd count of arguments would run past
        // the array's end.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        BlockingQueue<String> answer = new LinkedBlockingQueue<>();
        // The request answers on a callback, so the response is put on a queue and the test thread
        // waits on it.
        IMSDKMgr.getInstance().getClient().getCoreClient().requestSession(path, params, (errorInfo, response) -> answer.add(response));
        try {
            // Waits up to 10 seconds for the response, then hands it to dataOf to get its data
            // part.
            return ClientInternal.dataOf(answer.poll(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
