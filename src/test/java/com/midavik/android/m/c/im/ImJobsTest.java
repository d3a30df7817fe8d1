package com.midavik.android.m.c.im;

import static com.midavik.android.m.c.AppStartTasks.texts;
import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.AppStartTasks;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.midavik.android.m.c.im.core.IMMessageMgr;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.launch.YCLaunchActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.dortefen.wchat.api.internal.WChatCoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * The IM jobs of the main screen, reached from the launcher with the user signed in: the IM login with the token
 * from /im/gettoken, the message tab's three talk lists with pin and delete, and the new-message banner.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    // one job seeker for the class: the IM stays logged in across its tests, as in the app
    private static final String SELF = "13800007301";
    private static final String REFER = "{\"invitation\":{\"id\":\"1001\",\"title\":\"店员\",\"role\":\"1\"}}";

    @Test
    public void mainScreenLogsTheImInWithTheTokenFromTheServer() throws Exception {
        openMainScreen(SELF);
        assertEquals(String.valueOf(UserCenter.getUserCenter().getUser().getUid()), IMSDKMgr.getInstance().getUserId());
        // the server accepts only the token it gave this user at /im/gettoken
        assertEquals(WChatCoreTest.signIn(SELF).token, IMSDKMgr.getIMToken());
    }

    @Test
    public void talkListsSplitNewAndChattingTalksAndPinAndDeleteThem() throws Exception {
        ClientInternal fresh = WChatCoreTest.login(WChatCoreTest.signIn("13800007302"), "hr-1", null);
        WChatCoreTest.User answered = WChatCoreTest.signIn("13800007303");
        ClientInternal answeredCore = WChatCoreTest.login(answered, "hr-2", null);
        FragmentActivity main = openMainScreen(SELF);
        String self = IMSDKMgr.getInstance().getUserId();
        send(answeredCore, self, "明天来面试吗");
        IMMessageMgr.sendIMTextMsg("好的，准时到", answered.uid, REFER, 53);
        waitFor(() -> talkRow(talkList(main, 0), "好的，准时到") != null);
        send(fresh, self, "你好，看看这个职位");

        // all: both; new: the unanswered one only; chatting: the one the seeker answered only
        waitFor(() -> talkRow(talkList(main, 0), "你好，看看这个职位") != null);
        waitFor(() -> talkRow(talkList(main, 1), "你好，看看这个职位") != null);
        assertEquals(null, talkRow(talkList(main, 1), "好的，准时到"));
        waitFor(() -> talkRow(talkList(main, 2), "好的，准时到") != null);
        assertEquals(null, talkRow(talkList(main, 2), "你好，看看这个职位"));

        // pin the older talk: it goes to the top of the list
        RecyclerView all = talkList(main, 0);
        menu(talkRow(all, "好的，准时到"), "置顶联系人");
        waitFor(() -> all.getChildAt(0) == talkRow(all, "好的，准时到"));
        // delete it after confirming
        menu(talkRow(all, "好的，准时到"), "删除好友");
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        waitFor(() -> talkRow(all, "好的，准时到") == null);
        assertNotNull(talkRow(all, "你好，看看这个职位"));
    }

    @Test
    public void newMessageShowsTheBannerThatOpensItsChat() throws Exception {
        ClientInternal hr = WChatCoreTest.login(WChatCoreTest.signIn("13800007304"), "hr-3", null);
        FragmentActivity main = openMainScreen(SELF);
        send(hr, IMSDKMgr.getInstance().getUserId(), "方便电话沟通吗");

        View decor = main.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.job_workbench_content) != null
                && texts(decor).contains("方便电话沟通吗"));
        View banner = (View) decor.findViewById(R.id.job_workbench_content).getParent();
        while (!banner.hasOnClickListeners()) banner = (View) banner.getParent();
        banner.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Signed in, consent given at an earlier start; the launcher opens the main screen, whose IM login is awaited. */
    static FragmentActivity openMainScreen(String self) {
        FragmentActivity main = launchMainScreen(self).get();
        waitFor(() -> IMSDKMgr.getInstance().isIMLoginSucceed());
        return main;
    }

    /** Signed in, consent given at an earlier start: the launcher opens the main screen (a controller, to pause it). */
    public static ActivityController<YCApplyMainActivity> launchMainScreen(String self) {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTasks.freshStores();
        LoginHelper.init(app);
        LoginHelper.setSimpleModule(false);
        ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
        PrivacyHelper.setPrivacyAgree(true);
        ChinaTinkerApplication.applicationInit(app);
        LoginClient.requestLoginWithPhone(app, self, "1234", null);
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        // as the login screen records it once the identity check passed
        LoginHelper.setLoginSuccess(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Robolectric.buildActivity(YCLaunchActivity.class, launch).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(YCApplyMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YCApplyMainActivity.class, next).setup();
    }

    /** The message tab's list at tab (0 all, 1 new, 2 chatting), shown as the user's tap on the tabs shows it. */
    private static RecyclerView talkList(FragmentActivity main, int tab) {
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment talks = main.getSupportFragmentManager().findFragmentByTag("f1");
        ((ViewPager2) talks.getView().findViewById(R.id.talk_view_pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return talks.getChildFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.conversation_list);
    }

    private static View talkRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.talk_content);
            if (content != null && content.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Long-presses the row and taps the menu item with the title. */
    private static void menu(View row, String title) {
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.recycle_view);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(title)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        assertFalse("no menu item " + title + " in " + texts(items), true);
    }

    /** A publisher's message to the seeker, naming the job it is about. */
    public static void send(ClientInternal from, String to, String text) {
        HashMap<String, String> message = new HashMap<>();
        message.put("to_id", to);
        message.put("to_source", "53");
        message.put("content_type", "text");
        message.put("content", "{\"type\":\"text\",\"msg\":\"" + text + "\"}");
        message.put("refer", REFER);
        from.requestSession("/msg/send", message, null);
    }
}
