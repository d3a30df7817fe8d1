package com.midavik.android.m.c.im;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static com.midavik.android.m.c.im.ImJobsTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.msg.normal.NormalTextMessage;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.im.view.talk.TalkTabFragment;
import com.midavik.android.m.c.im.vm.ChatViewModel;
import com.midavik.android.m.common.start.task.IMSDKMgrTask;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.dortefen.wchat.api.internal.WChatCoreTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The IM screens under the manifest's Application, with the user signed in and the IM logged in as the main
 * screen does it (IMSDKMgrTask of the consent batch, then IMSDKMgr.login): the chat as the job detail opens it
 * (the /cim/chatDetail action through the router), and the main screen's message tab with its talk list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {
    // one job seeker for both tests: the IM stays logged in across them, as in the app
    private static final String SELF = "13800007001";

    @Test
    public void chatSendsTextToTheOtherSideAndShowsTheAnswer() throws Exception {
        WChatCoreTest.User other = WChatCoreTest.signIn("13800007002");
        BlockingQueue<JSONArray> otherInbox = new LinkedBlockingQueue<>();
        ClientInternal otherCore = WChatCoreTest.login(other, "hr-device", otherInbox);
        String self = signInAndLoginIM(SELF);

        JSONObject data = new JSONObject().put("userMB", other.uid).put("userSource", 53)
                .put("sessionInfo", new JSONObject().put("toChatId", other.uid).toString());
        Application app = RuntimeEnvironment.getApplication();
        ZRouter.navigation(app, "ycchina://ycclient/cim/chatDetail?data=" + URLEncoder.encode(data.toString(), "UTF-8"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        // the first page of history rebuilds the talk's refer, which sending needs
        waitFor(() -> chat.getVM().getChatListLiveData().getValue() != null);

        ((EditText) chat.findViewById(R.id.common_chat_message_input_edit_text)).setText("请问还招人吗？");
        chat.findViewById(R.id.common_chat_show_more_button).performClick();
        waitFor(() -> !otherInbox.isEmpty());
        assertTrue(otherInbox.poll().getJSONObject(0).getString("content").contains("请问还招人吗？"));

        send(otherCore, self, "还在招");
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ChatViewModel vm = chat.getVM();
        assertEquals("还在招", ((NormalTextMessage) vm.getChatListLiveData().getValue().get(1)).getText().toString());
    }

    @Test
    public void messageTabListsTheTalkAndOpensItsChat() throws Exception {
        WChatCoreTest.User other = WChatCoreTest.signIn("13800007004");
        ClientInternal otherCore = WChatCoreTest.login(other, "hr-device", null);
        String self = signInAndLoginIM(SELF);
        send(otherCore, self, "欢迎投递简历");

        // the main screen's message tab, on a screen of its own
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TalkTabFragment.createInstance()).commitNow();
        // the "all" tab lists the talk with its last message; a tap opens the chat
        waitFor(() -> talkRow(main.findViewById(R.id.conversation_list), "欢迎投递简历") != null);
        talkRow(main.findViewById(R.id.conversation_list), "欢迎投递简历").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void chatWithoutItsContactClosesAtOnce() {
        BaseActivity.isAlive = true;
        // a route without userMB and sessionInfo, and no contact extra
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userSource", 53);
        assertTrue(Robolectric.buildActivity(ChatActivity.class, intent).setup().get().isFinishing());
    }

    private static android.view.View talkRow(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.talk_content);
            if (content != null && content.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The user signs in; the consent batch's IM task and the main screen's IM login follow. Gives the IM user id. */
    private static String signInAndLoginIM(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the launcher marks the process alive before any page opens
        BaseActivity.isAlive = true;
        com.midavik.android.m.c.AppStartTasks.freshStores();
        new IMSDKMgrTask().create(app);
        LoginClient.requestLoginWithPhone(app, phone, "1234", null);
        waitFor(() -> UserCenter.getUserCenter().getUser() != null);
        IMSDKMgr.getInstance().login();
        waitFor(() -> IMSDKMgr.getInstance().isIMLoginSucceed());
        return IMSDKMgr.getInstance().getUserId();
    }
}
