/*
 * Walks the IM SDK through one long session for one user while a second user, logged in on a
 * separate core, sends and receives. Each asynchronous callback feeds a LinkedBlockingQueue polled
 * for 10 seconds, so a missing callback shows as null and fails instead of blocking. The steps
 * depend on earlier state: the reply creates the talk that is then pinned, muted and deleted, and
 * the kick-out runs last because it ends the login. start wraps init and login, and talk wraps an
 * asynchronous talk lookup.
 */
package com.common.gmacs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.internal.ClientInternal;
import com.dortefen.wchat.api.internal.WChatCoreTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The IM SDK as the app drives it (IMSDKMgr: ClientManager.init, then loginAsync with the token of /im/gettoken):
 * connection state, search, messages of each kind to and from another user, the talk list with unread counts,
 * pin, mute and delete, the blacklist, and the kick-out when the account logs in on another device.
 */
@RunWith(RobolectricTestRunner.class)
public class IMClientTest {

    /**
     * Runs init, then loginAsync, asserts result code 0 within 10 seconds and returns the shared
     * ClientManager.
     */
    private static ClientManager start(WChatCoreTest.User user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientManager.getInstance().init(app, "app_nyc", "1.0", "YOUR_APP_ID", true, 1000);
        BlockingQueue<Integer> result = new LinkedBlockingQueue<>();
        ClientManager.getInstance().loginAsync(user.uid, 53, user.token, "", (code, msg) -> result.add(code));
        assertEquals(Integer.valueOf(0), result.poll(10, TimeUnit.SECONDS));
        return ClientManager.getInstance();
    }

    @Test
    public void loginMessagesTalksAndKickOut() throws Exception {
        WChatCoreTest.User self = WChatCoreTest.signIn("13800002001");
        WChatCoreTest.User other = WChatCoreTest.signIn("13800002002");
        ClientManager cm = start(self);
        assertTrue(cm.isLoggedIn());
        // After a successful login the test expects connection status 3.
        assertEquals(3, cm.getConnectionStatus());
        BlockingQueue<JSONArray> otherInbox = new LinkedBlockingQueue<>();
        // The other user's core puts each received batch into otherInbox as a JSONArray.
        ClientInternal otherCore = WChatCoreTest.login(other, "other-device", otherInbox);

        // text, image and voice from this user arrive at the other
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // One 8x8 PNG serves as both the image and the voice file. The test only needs a file
            // to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMTextMsg text = new IMTextMsg();
        text.mMsg = "你好";
        IMImageMsg picture = new IMImageMsg();
        picture.mLocalUrl = image.getPath();
        IMAudioMsg voice = new IMAudioMsg();
        voice.mLocalUrl = image.getPath();
        voice.mDuration = 3;
        BlockingQueue<Message> sent = new LinkedBlockingQueue<>();
        MessageManager.SendIMMsgListener listener = new MessageManager.SendIMMsgListener() {
            @Override
            public void onPreSaveMessage(Message message) {
            }

            @Override
            public void onAfterSendMessage(int errorCode, String errorMessage, Message message) {
                sent.add(message);
            }
        };
        // Each message is sent only after the previous one's after-send callback has arrived, so
        // they go out one at a time. A null poll would throw here before the assertion.
        for (com.common.gmacs.msg.IMMessage content : new com.common.gmacs.msg.IMMessage[]{text, picture, voice}) {
            MessageManager.getInstance().sendIMMsg(2, content, "", other.uid, 53, "", "", listener);
            assertEquals(Message.MSG_SENT, sent.poll(10, TimeUnit.SECONDS).getSendStatus());
        }
        // Sending fills picture.mUrl with the remote address of the uploaded file, which must sit
        // under the file-get path.
        assertTrue(picture.mUrl.startsWith("https://im-api.example/file/get"));
        int received = 0;
        // A batch may hold several messages, so lengths are summed until 3 arrive or a poll times
        // out. Two batches of 2 and 1 also pass.
        for (JSONArray batch; received < 3 && (batch = otherInbox.poll(10, TimeUnit.SECONDS)) != null; ) {
            received += batch.length();
        }
        assertEquals(3, received);

        // the other answers: the message reaches this user, its talk shows one unread
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        // Registered before the reply is sent, so the incoming message can't be missed.
        MessageManager.getInstance().registerRecvMsgListener(inbox::add);
        java.util.HashMap<String, String> reply = new java.util.HashMap<>();
        reply.put("to_id", self.uid);
        reply.put("to_source", "53");
        reply.put("content_type", "text");
        reply.put("content", "{\"type\":\"text\",\"msg\":\"收到\"}");
        otherCore.requestSession("/msg/send", reply, null);
        Message in = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(in);
        assertEquals("收到", ((IMTextMsg) in.getMsgContent()).mMsg);
        assertFalse(in.isSentBySelf);

        // The talk shows one unread message because nothing has acknowledged it yet.
        Talk talk = talk(other.uid);
        assertEquals(1, talk.mNoReadMsgCount);
        assertEquals("收到", talk.getLastMessage().getMsgContent().getPlainText());
        BlockingQueue<Integer> done = new LinkedBlockingQueue<>();
        RecentTalkManager.getInstance().setTopAsync(other.uid, 53, true, (c, m) -> done.add(c));
        RecentTalkManager.getInstance().setSilenceAsync(other.uid, 53, true, (c, m) -> done.add(c));
        // ackTalkShow takes no callback, so only the two async requests above put codes into done.
        RecentTalkManager.getInstance().ackTalkShow(other.uid, 53);
        // Two polls take the pin and mute results in whatever order they arrive. Both must be 0.
        assertEquals(Integer.valueOf(0), done.poll(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(0), done.poll(10, TimeUnit.SECONDS));
        // The talk is fetched again, so the new pin state is visible.
        talk = talk(other.uid);
        assertTrue(RecentTalkManager.getInstance().isSilent(other.uid, 53));
        assertTrue(talk.mTalkOtherUserInfo.isStickPost);

        BlockingQueue<List<Talk>> changes = new LinkedBlockingQueue<>();
        // Registered before the delete, so its change notice is caught.
        RecentTalkManager.getInstance().registerTalkListChangeListener(changes::add);
        RecentTalkManager.getInstance().deleteTalkByIdAsync(other.uid, 53, null);
        List<Talk> deleted;
        // Skips change lists whose first talk is not marked deleted. A timeout ends the loop with
        // null, which the next assertion rejects.
        do {
            deleted = changes.poll(10, TimeUnit.SECONDS);
        } while (deleted != null && !deleted.get(0).isDeleted);
        assertNotNull(deleted);

        // Reuses done, which is empty again because both earlier codes were taken.
        ContactsManager.getInstance().addBlackListAsync(other.uid, 53, (c, m) -> done.add(c));
        assertEquals(Integer.valueOf(0), done.poll(10, TimeUnit.SECONDS));
        BlockingQueue<Integer> blacked = new LinkedBlockingQueue<>();
        ContactsManager.getInstance().isBlackedAsync(other.uid, 53, (c, m, b) -> blacked.add(b));
        // The blacklist state comes back as an Integer, and 1 is expected once the add succeeds.
        assertEquals(Integer.valueOf(1), blacked.poll(10, TimeUnit.SECONDS));

        // search finds the other by name
        BlockingQueue<com.common.gmacs.parse.search.SearchResult> found = new LinkedBlockingQueue<>();
        // Searches with the tail of the other account's sign-in string and expects that account as
        // the first contact.
        cm.globalSearch("2002", ClientManager.GLOBAL_SEARCHTYPE_ALL, 0, (c, m, r) -> found.add(r));
        assertEquals(other.uid, found.poll(10, TimeUnit.SECONDS).contacts.get(0).getId());

        // the account logs in on another device: this client is kicked off
        BlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();
        cm.regConnectListener(new ClientManager.ConnectListener() {
            @Override
            public void connectStatusChanged(int status) {
                statuses.add(status);
            }

            @Override
            public void connectionTokenInvalid(String preMessage) {
            }
        });
        // Logs the same account in on a second device through the test core, with no inbox. This
        // client then expects status 4 and a logged-out state.
        WChatCoreTest.login(self, "another-device", null);
        assertEquals(Integer.valueOf(4), statuses.poll(10, TimeUnit.SECONDS));
        assertFalse(cm.isLoggedIn());
    }

    /**
     * Returns the talk delivered to the callback, or null if none arrives within 10 seconds.
     */
    private static Talk talk(String otherId) throws InterruptedException {
        BlockingQueue<Talk> talks = new LinkedBlockingQueue<>();
        RecentTalkManager.getInstance().getTalkByIdAsync(otherId, 53, (c, m, t) -> talks.add(t));
        return talks.poll(10, TimeUnit.SECONDS);
    }
}
