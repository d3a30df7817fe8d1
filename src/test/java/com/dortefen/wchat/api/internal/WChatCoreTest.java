/*
 * Exercises the WChat client core, ClientInternal, end to end against the servers. signIn posts a
 * phone login to get a session value and uid, then uses that session to fetch an IM token. login
 * builds a client and waits for its login callback, and call turns key/value pairs into a session
 * request and parses the JSON reply. Each callback hands its result to a BlockingQueue that the
 * test thread polls with a 10-second limit, which turns the asynchronous API into blocking steps.
 */
package com.dortefen.wchat.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dortefen.wchat.api.Define;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The WChat core against the IM server stand-in: two app users sign in, get their IM tokens (/im/gettoken) and log
 * in; messages, talks (unread, pin, mute, delete), the blacklist and the kick-out of a second device.
 */
@RunWith(RobolectricTestRunner.class)
public class WChatCoreTest {
    /**
     * Passed as the source to ClientInternal.login; request parameters carry the same value as the
     * string "53", and signIn asks for a token with source 53.
     */
    private static final int SOURCE = 53;

    @Test
    public void messagesAndTalksBetweenTwoUsers() throws Exception {
        User a = signIn("13800001001");
        User b = signIn("13800001002");
        ClientInternal coreA = login(a, "device-a", null);
        BlockingQueue<JSONArray> received = new LinkedBlockingQueue<>();
        ClientInternal coreB = login(b, "device-b", received);

        JSONObject sent = call(coreA, "/msg/send", "to_id", b.uid, "to_source", "53", "content_type", "text",
                "content", "{\"type\":\"text\",\"msg\":\"你好\"}");
        assertEquals(0, sent.getInt("code"));
        // Blocks until B's receive listener hands over a batch of messages; after 10 s it returns
        // null, which the next assertion reports.
        JSONArray got = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("B receives A's message", got);
        assertEquals(a.uid, got.getJSONObject(0).getString("sender_id"));

        JSONObject talk = call(coreB, "/talk/list").getJSONObject("data").getJSONArray("talks").getJSONObject(0);
        assertEquals(a.uid, talk.getString("other_id"));
        assertEquals(1, talk.getInt("unread"));
        // Acknowledging the talk is what takes unread from 1 to 0 in the later /talk/get check.
        call(coreB, "/talk/ack", "other_id", a.uid, "other_source", "53");
        call(coreB, "/talk/top", "other_id", a.uid, "other_source", "53", "top", "true");
        call(coreB, "/talk/silent", "other_id", a.uid, "other_source", "53", "silent", "true");
        talk = call(coreB, "/talk/get", "other_id", a.uid, "other_source", "53").getJSONObject("data");
        assertEquals(0, talk.getInt("unread"));
        assertTrue(talk.getJSONObject("other").getBoolean("is_stick_post"));
        assertTrue(talk.getJSONObject("other").getBoolean("is_silent"));

        // blacklisted: A's next message stays on A's side
        call(coreB, "/contacts/black_add", "target_user_id", a.uid, "target_user_source", "53");
        assertEquals(1, call(coreB, "/contacts/is_black", "target_user_id", a.uid, "target_user_source", "53")
                .getJSONObject("data").getInt("is_black"));
        call(coreA, "/msg/send", "to_id", b.uid, "to_source", "53", "content_type", "text", "content", "{}");
        // A keeps both messages it sent, while B's history holds only the first; the one sent
        // after the blacklist never reached B.
        assertEquals(2, history(coreA, b.uid).length());
        assertEquals(1, history(coreB, a.uid).length());

        call(coreB, "/talk/delete", "other_id", a.uid, "other_source", "53");
        assertEquals(0, call(coreB, "/talk/list").getJSONObject("data").getJSONArray("talks").length());
        coreA.logout();
        coreB.logout();
    }

    @Test
    public void secondDeviceKicksTheFirstOffAndBadTokensAreRefused() throws Exception {
        User a = signIn("13800001003");
        BlockingQueue<Define.ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        ClientInternal first = new ClientInternal();
        // Every status change is queued, so last can discard the statuses that arrive before the
        // wanted one.
        first.setConnectListener((errorInfo, status) -> statuses.add(status));
        assertEquals(0, login(first, a, "device-1"));
        assertEquals(Define.ConnectionStatus.CONNECTED, last(statuses, Define.ConnectionStatus.CONNECTED));

        // Logging the same uid in from a second device must push KICKED_OFF to the first client.
        login(a, "device-2", null);
        assertEquals(Define.ConnectionStatus.KICKED_OFF, last(statuses, Define.ConnectionStatus.KICKED_OFF));
        assertTrue(!first.isOnline());

        ClientInternal refused = new ClientInternal();
        // The right uid with a bad token must fail the login with error code 8.
        assertEquals(8, login(refused, new User(a.uid, "not-a-token"), "device-3"));
    }

    public static final class User {
        public final String uid;
        public final String token;

        User(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    /** Signs in with a phone number and asks the business server for the IM token, as the app does. */
    public static User signIn(String phone) throws Exception {
        // The form sends a fixed verification code. The reply's data object gives the session
        // value (ppu) and the uid.
        JSONObject login = new JSONObject(post("https://api.example/passport/login/phone", null, "phone=" + phone + "&code=1234"));
        String ppu = login.getJSONObject("data").getString("ppu");
        // The ppu goes with the token request as a request header.
        JSONObject token = new JSONObject(post("https://seeker-api.example/im/gettoken", ppu, "source=53&clientType=app_nyc"));
        // get("uid").toString() accepts the uid whether the JSON holds it as a number or as a
        // string.
        return new User(login.getJSONObject("data").get("uid").toString(), token.getJSONObject("data").getString("token"));
    }

    public static ClientInternal login(User user, String device, BlockingQueue<JSONArray> received) throws Exception {
        ClientInternal core = new ClientInternal();
        if (received != null) {
            core.setReceiveListener(new Define.ReceiveListener() {
                @Override
                public void onMessages(JSONArray messages) {
                    received.add(messages);
                }

                @Override
                public void onCommand(String command) {
                }
            });
        }
        // Error code 0 means success; any other code fails the test here.
        assertEquals(0, login(core, user, device));
        return core;
    }

    private static int login(ClientInternal core, User user, String device) throws Exception {
        BlockingQueue<Integer> result = new LinkedBlockingQueue<>();
        // The queue carries only the error code back to the caller, which waits at most 10 s for
        // it.
        core.login(user.uid, SOURCE, user.token, device, (errorInfo, response) -> result.add(errorInfo.getErrorCode()));
        return result.poll(10, TimeUnit.SECONDS);
    }

    /**
     * Takes items off the queue until the wanted value appears and returns that value. If 10 s
     * pass with no new item it returns null, which fails the caller's assertEquals. For example,
     * with A then B queued and B wanted, A is discarded and B is returned.
     */
    private static <T> T last(BlockingQueue<T> queue, T wanted) throws InterruptedException {
        T item;
        do {
            item = queue.poll(10, TimeUnit.SECONDS);
        } while (item != null && !item.equals(wanted));
        return item;
    }

    private static JSONArray history(ClientInternal core, String other) throws Exception {
        return call(core, "/msg/history", "other_id", other, "other_source", "53", "count", "20")
                .getJSONObject("data").getJSONArray("messages");
    }

    /**
     * kv holds names and values in turn, so its length must be even. ("to_id", uid, "to_source",
     * "53") becomes {to_id=uid, to_source=53}, and a repeated name overwrites the earlier value.
     */
    private static JSONObject call(ClientInternal core, String path, String... kv) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        BlockingQueue<String> out = new LinkedBlockingQueue<>();
        // String.valueOf turns a null response into "null", which JSONObject rejects, as it does
        // the null left by a 10-second timeout; either case fails the parse.
        core.requestSession(path, params, (errorInfo, response) -> out.add(String.valueOf(response)));
        return new JSONObject(out.poll(10, TimeUnit.SECONDS));
    }

    /**
     * Posts a URL-encoded form as UTF-8 and returns the whole body decoded as UTF-8. An error
     * status of 400 or above makes getInputStream throw an IOException.
     */
    private static String post(String url, String ppu, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (ppu != null) {
            conn.setRequestProperty("ppu", ppu);
        }
        try (OutputStream os = conn.getOutputStream()) {
            os.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at the end of the stream and never 0 with a 4096-byte buffer, so the
            // > 0 test ends the loop only at the end.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }
}
