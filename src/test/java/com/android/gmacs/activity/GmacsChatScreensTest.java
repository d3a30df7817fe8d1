/*
 * Runs one end-to-end Robolectric test across three screens. Two accounts sign in through
 * WChatCoreTest: the first logs in through ClientManager and starts GmacsManager, and the second
 * logs in on its own core, which puts every batch it receives into a queue. The chat, remark and
 * detail activities are then built in that order from intents carrying userid and usersource 53.
 * The detail screen is opened last so it can show the remark saved just before. Blocking queues
 * polled for 10 seconds and waitFor calls turn each asynchronous callback into a sequential check.
 */
package com.android.gmacs.activity;

import static com.midavik.android.m.c.AppStartTasks.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.core.GmacsManager;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.msg.data.IMTextMsg;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.dortefen.wchat.api.internal.WChatCoreTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The gmacs chat screen and the contact screens, opened from their intents while the IM SDK is logged in and
 * started (GmacsManager): a message typed and sent reaches the other user, the other's answer shows in the list;
 * the contact's remark is saved and shown on its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GmacsChatScreensTest {

    @Test
    public void chatSendsAndReceivesAndTheContactIsRemarked() throws Exception {
        WChatCoreTest.User self = WChatCoreTest.signIn("13800003001");
        WChatCoreTest.User other = WChatCoreTest.signIn("13800003002");
        // init runs before loginAsync, with the same arguments as the IM client test's start
        // helper.
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "app_nyc", "1.0", "YOUR_APP_ID", true, 1000);
        BlockingQueue<Integer> login = new LinkedBlockingQueue<>();
        // The callback puts the result code into the queue. poll returns null after 10 seconds, so
        // a missing callback fails the assertion instead of hanging.
        ClientManager.getInstance().loginAsync(self.uid, 53, self.token, "", (c, m) -> login.add(c));
        assertEquals(Integer.valueOf(0), login.poll(10, TimeUnit.SECONDS));
        // Started only after login has returned code 0.
        GmacsManager.getInstance().startGmacs(null);
        BlockingQueue<JSONArray> otherInbox = new LinkedBlockingQueue<>();
        // The second user logs in on a separate core under another device name, so the two
        // sessions don't clash.
        ClientInternal otherCore = WChatCoreTest.login(other, "other-device", otherInbox);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GmacsChatActivity.class)
                .putExtra("userid", other.uid).putExtra("usersource", 53);
        // setup() drives the activity through create, start and resume, so its views exist before
        // findViewById.
        GmacsChatActivity chat = Robolectric.buildActivity(GmacsChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.gmacs_send_text)).setText("面试时间？");
        chat.findViewById(R.id.gmacs_send_button).performClick();
        // One batch is enough here, and only its first message is checked.
        JSONArray got = otherInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertTrue(got.getJSONObject(0).getString("content").contains("面试时间？"));

        HashMap<String, String> reply = new HashMap<>();
        reply.put("to_id", self.uid);
        reply.put("to_source", "53");
        reply.put("content_type", "text");
        // content is a JSON string whose type matches content_type text.
        reply.put("content", "{\"type\":\"text\",\"msg\":\"明天上午\"}");
        // The reply goes from the other user's core to self. No callback is passed.
        otherCore.requestSession("/msg/send", reply, null);
        // The adapter holds the sent message at index 0 and the reply at index 1, so the check
        // waits for a count of 2.
        waitFor(() -> chat.chatAdapter.getCount() == 2);
        assertEquals("明天上午", ((IMTextMsg) chat.chatAdapter.getItem(1).getMsgContent()).mMsg);

        Intent remarkIntent = new Intent(RuntimeEnvironment.getApplication(), GmacsContactRemarkActivity.class)
                .putExtra("userid", other.uid).putExtra("usersource", 53);
        GmacsContactRemarkActivity remark = Robolectric.buildActivity(GmacsContactRemarkActivity.class, remarkIntent).setup().get();
        remark.mEtRemarkName.setText("王经理");
        remark.mEtRemarkPhone.setText("13900000000");
        remark.findViewById(R.id.gmacs_remark_save).performClick();
        // The save click finishes the activity. Waiting on isFinishing makes sure the remark is
        // stored before the detail screen loads.
        waitFor(remark::isFinishing);

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), GmacsContactDetailInfoActivity.class)
                .putExtra("userid", other.uid).putExtra("usersource", 53);
        GmacsContactDetailInfoActivity detail = Robolectric.buildActivity(GmacsContactDetailInfoActivity.class, detailIntent).setup().get();
        // The detail screen loads userInfo asynchronously, so the name view is read only after it
        // is set.
        waitFor(() -> detail.userInfo != null);
        assertEquals("王经理", ((TextView) detail.findViewById(R.id.gmacs_contact_name)).getText().toString());
    }
}
