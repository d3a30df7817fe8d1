package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * The IM server that the IM SDK's core (ClientInternal) talks to on im-api.example: every request carries the
 * account (user_id, user_source, im_token, device_id). A token is one that /im/gettoken gave the app user of that
 * id. One device holds an account at a time: a login from another device kicks the first one off (code 2 on its
 * next request). Messages, talks (top, silent, unread), contacts, the blacklist, calls and commands are kept here;
 * a client polls /msg/poll for what was sent to it.
 */
public final class WChatRoutes implements Routes.Area {
    static final String HOST = "im-api.example";
    static final int KICKED_OFF = 2;
    /** the platform's notice account: its cards ("job_card_yctz") come in talks of type 19 */
    static final String NOTICE = "86360170398987@2";
    private static WChatRoutes current;

    /** One IM account. */
    static final class Account {
        final String key;
        String device = "";
        long lastPoll;
        final List<JsonObject> inbox = new ArrayList<>();
        final List<String> commands = new ArrayList<>();
        final Map<String, JsonObject> talkFlags = new HashMap<>();
        final Set<String> blacklist = new HashSet<>();
        final Map<String, JsonObject> contacts = new LinkedHashMap<>();

        Account(String key) {
            this.key = key;
        }

        JsonObject flags(String other) {
            return talkFlags.computeIfAbsent(other, k -> new JsonObject());
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private long nextMsgId = 1;

    @Override
    public void register(Routes r) {
        current = this;
        on(r, "/user/login", (req, s) -> {
            String id = req.str("user_id", "");
            if (!tokenValid(s, id, req.str("im_token", ""))) throw new Reply.Fail(8, "IM token 无效");
            Account a = account(key(id, req.num("user_source", 0)));
            a.device = req.str("device_id", "");
            a.lastPoll = System.currentTimeMillis();
            return new JsonObject();
        });
        onUser(r, "/user/logout", (req, s, a) -> {
            a.device = "";
            return new JsonObject();
        });
        onUser(r, "/msg/poll", (req, s, a) -> {
            a.lastPoll = System.currentTimeMillis();
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject m : a.inbox) list.add(m);
            a.inbox.clear();
            JsonArray commands = new JsonArray();
            for (String c : a.commands) commands.add(c);
            a.commands.clear();
            out.add("messages", list);
            out.add("commands", commands);
            return out;
        });
        onUser(r, "/msg/send", (req, s, a) -> {
            String to = key(req.str("to_id", ""), req.num("to_source", 0));
            JsonObject m = message(a.key, to, req);
            Account receiver = account(to);
            if (receiver.blacklist.contains(a.key)) {
                // 被对方拉黑：消息留在自己这边，对方收不到
                m.addProperty("blocked", true);
            } else {
                receiver.inbox.add(m);
                receiver.flags(a.key).addProperty("deleted", false);
            }
            a.flags(to).addProperty("deleted", false);
            messages.add(m);
            return m;
        });
        onUser(r, "/msg/insert_local", (req, s, a) -> {
            String sender = key(req.str("sender_id", ""), req.num("sender_source", 0));
            String receiver = key(req.str("receiver_id", ""), req.num("receiver_source", 0));
            JsonObject m = message(sender, receiver, req);
            // 只在插入的一方可见
            m.addProperty("owner", a.key);
            m.addProperty("send_status", 4);
            m.addProperty("read", Boolean.parseBoolean(req.str("read", "true")));
            String sendTime = req.str("send_time", "");
            if (!sendTime.isEmpty()) m.addProperty("send_time", Long.parseLong(sendTime));
            messages.add(m);
            return m;
        });
        onUser(r, "/msg/history", (req, s, a) -> {
            String other = key(req.str("other_id", ""), req.num("other_source", 0));
            long begin = Long.parseLong(req.str("begin_msg_id", "0"));
            int count = req.num("count", 20);
            List<JsonObject> talk = talkMessages(a, other);
            List<JsonObject> page = new ArrayList<>();
            for (int i = talk.size() - 1; i >= 0 && page.size() < count; i--) {
                JsonObject m = talk.get(i);
                if (begin <= 0 || m.get("msg_id").getAsLong() < begin) page.add(0, m);
            }
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject m : page) {
                JsonObject v = view(a, m);
                int at = talk.indexOf(m);
                v.addProperty("link_msg_id", at > 0 ? talk.get(at - 1).get("msg_id").getAsLong() : -3L);
                list.add(v);
            }
            out.add("messages", list);
            return out;
        });
        onUser(r, "/talk/list", (req, s, a) -> {
            JsonObject out = new JsonObject();
            JsonArray talks = new JsonArray();
            int unread = 0;
            for (String other : others(a)) {
                JsonObject t = talk(s, a, other);
                if (t == null) continue;
                talks.add(t);
                unread += t.get("unread").getAsInt();
            }
            out.add("talks", talks);
            out.addProperty("unread", unread);
            return out;
        });
        onUser(r, "/talk/get", (req, s, a) -> {
            JsonObject t = talk(s, a, key(req.str("other_id", ""), req.num("other_source", 0)));
            return t == null ? new JsonObject() : t;
        });
        onUser(r, "/talk/delete", (req, s, a) -> {
            a.flags(other(req)).addProperty("deleted", true);
            return new JsonObject();
        });
        onUser(r, "/talk/top", (req, s, a) -> {
            a.flags(other(req)).addProperty("top", Boolean.parseBoolean(req.str("top", "false")));
            return new JsonObject();
        });
        onUser(r, "/talk/silent", (req, s, a) -> {
            a.flags(other(req)).addProperty("silent", Boolean.parseBoolean(req.str("silent", "false")));
            return new JsonObject();
        });
        onUser(r, "/talk/ack", (req, s, a) -> {
            String other = other(req);
            for (JsonObject m : messages) {
                if (m.get("sender").getAsString().equals(other) && m.get("receiver").getAsString().equals(a.key)) {
                    m.addProperty("read", true);
                }
            }
            return new JsonObject();
        });
        onUser(r, "/contacts/user_info", (req, s, a) -> user(s, a, target(req)));
        onUser(r, "/user/get_user_online_info", (req, s, a) -> {
            Account t = accounts.get(target(req));
            JsonObject out = new JsonObject();
            boolean online = t != null && !t.device.isEmpty() && System.currentTimeMillis() - t.lastPoll < 10000;
            out.addProperty("online", online);
            out.addProperty("last_online_time", t == null ? 0 : t.lastPoll);
            return out;
        });
        onUser(r, "/contacts/black_add", (req, s, a) -> {
            a.blacklist.add(target(req));
            return new JsonObject();
        });
        onUser(r, "/contacts/black_del", (req, s, a) -> {
            a.blacklist.remove(target(req));
            return new JsonObject();
        });
        onUser(r, "/contacts/is_black", (req, s, a) -> {
            JsonObject out = new JsonObject();
            out.addProperty("is_black", a.blacklist.contains(target(req)) ? 1 : 0);
            return out;
        });
        onUser(r, "/contacts/add", (req, s, a) -> {
            a.contacts.computeIfAbsent(target(req), k -> new JsonObject());
            return new JsonObject();
        });
        onUser(r, "/contacts/del", (req, s, a) -> {
            a.contacts.remove(target(req));
            return new JsonObject();
        });
        onUser(r, "/contacts/star", (req, s, a) -> {
            a.contacts.computeIfAbsent(target(req), k -> new JsonObject())
                    .addProperty("star", Boolean.parseBoolean(req.str("star", "false")));
            return new JsonObject();
        });
        onUser(r, "/contacts/remark", (req, s, a) -> {
            a.contacts.computeIfAbsent(target(req), k -> new JsonObject())
                    .add("remark", JsonParser.parseString(req.str("remark", "{}")));
            return new JsonObject();
        });
        onUser(r, "/contacts/report", (req, s, a) -> {
            if (req.str("report_info", "").isEmpty()) throw new Reply.Fail(1, "举报内容为空");
            return new JsonObject();
        });
        onUser(r, "/contacts/list", (req, s, a) -> {
            JsonArray list = new JsonArray();
            if ("contacts".equals(req.str("type", ""))) {
                for (String k : a.contacts.keySet()) list.add(user(s, a, k));
            }
            JsonObject out = new JsonObject();
            out.add("contacts", list);
            return out;
        });
        onUser(r, "/search/global", (req, s, a) -> {
            String keyword = req.str("keyword", "");
            JsonArray list = new JsonArray();
            for (String other : others(a)) {
                JsonObject u = user(s, a, other);
                if (!keyword.isEmpty() && u.get("user_name").getAsString().contains(keyword)) list.add(u);
            }
            JsonObject out = new JsonObject();
            out.add("contacts", list);
            return out;
        });
        onUser(r, "/user/getclientconfig", (req, s, a) -> {
            JsonObject out = new JsonObject();
            out.addProperty("expire", 3600);
            return out;
        });
        onUser(r, "/user/get_xid", (req, s, a) -> {
            JsonArray xids = new JsonArray();
            for (JsonElement t : JsonParser.parseString(req.str("targets", "[]")).getAsJsonArray()) {
                xids.add(t.getAsString().split("@")[0]);
            }
            JsonObject out = new JsonObject();
            out.add("xids", xids);
            return out;
        });
        onUser(r, "/user/merge", (req, s, a) -> new JsonObject());
        onUser(r, "/user/has_msg", (req, s, a) -> {
            JsonObject out = new JsonObject();
            out.addProperty("has_msg", !others(account(key(req.str("check_user_id", ""), req.num("check_user_source", 0)))).isEmpty());
            return out;
        });
        onUser(r, "/captcha/get", (req, s, a) -> {
            JsonObject out = new JsonObject();
            out.addProperty("captcha_id", UUID.randomUUID().toString());
            out.addProperty("image", "");
            return out;
        });
        // Any non-empty code passes here, and nothing is checked against the captcha id.
        // /captcha/get hands out a random id with an empty image, so there is no drawn code to
        // compare with, whereas a real captcha check accepts only the code shown in the image.
        onUser(r, "/captcha/validate", (req, s, a) -> {
            if (req.str("captcha_code", "").isEmpty()) throw new Reply.Fail(1, "验证码错误");
            return new JsonObject();
        });
        onUser(r, "/file/upload", (req, s, a) -> {
            String id = s.saveUpload(Base64.getDecoder().decode(req.str("data", "")));
            JsonObject out = new JsonObject();
            out.addProperty("url", "https://" + HOST + "/file/get?id=" + id);
            return out;
        });
        r.on(HOST, "/file/get", (req, s) -> {
            byte[] data = s.uploads.get(req.str("id", ""));
            if (data == null) throw new Reply.Fail(404, "not found");
            return Reply.bytes("application/octet-stream", data);
        });
        // calls: the invitation and every state change go to the other side as commands
        onUser(r, "/call/start", (req, s, a) -> {
            String roomId = req.str("room_id", "");
            if (roomId.isEmpty()) roomId = "room-" + UUID.randomUUID().toString().substring(0, 8);
            String[] self = a.key.split("@");
            JsonObject cmd = new JsonObject();
            cmd.addProperty("wrtc", "call");
            cmd.addProperty("room_id", roomId);
            cmd.addProperty("sender_id", self[0]);
            cmd.addProperty("sender_source", Integer.parseInt(self[1]));
            cmd.addProperty("to_id", req.str("to_id", ""));
            cmd.addProperty("to_source", req.num("to_source", 0));
            cmd.addProperty("shop_id", req.str("shop_id", ""));
            cmd.addProperty("shop_source", req.num("shop_source", 0));
            cmd.addProperty("call_type", req.str("call_type", "audio"));
            cmd.addProperty("extend", req.str("extend", ""));
            account(key(req.str("to_id", ""), req.num("to_source", 0))).commands.add(cmd.toString());
            JsonObject out = new JsonObject();
            out.addProperty("room_id", roomId);
            return out;
        });
        onUser(r, "/call/update", (req, s, a) -> {
            String sender = key(req.str("sender_id", ""), req.num("sender_source", 0));
            String receiver = key(req.str("to_id", ""), req.num("to_source", 0));
            JsonObject cmd = new JsonObject();
            cmd.addProperty("wrtc", "update");
            cmd.addProperty("room_id", req.str("room_id", ""));
            cmd.addProperty("status", req.num("status", 0));
            cmd.addProperty("duration", req.num("duration", 0));
            account(a.key.equals(sender) ? receiver : sender).commands.add(cmd.toString());
            return new JsonObject();
        });
        onUser(r, "/command/event", (req, s, a) -> {
            String[] self = a.key.split("@");
            JsonObject cmd = new JsonObject();
            cmd.addProperty("wrtc", "event");
            cmd.addProperty("sender_id", self[0]);
            cmd.addProperty("sender_source", Integer.parseInt(self[1]));
            cmd.addProperty("event_type", req.str("event_type", ""));
            cmd.addProperty("event_info", req.str("event_info", ""));
            account(key(req.str("to_id", ""), req.num("to_source", 0))).commands.add(cmd.toString());
            return new JsonObject();
        });
    }

    /** A notice card from the platform to the IM account (the app user's uid at the source of its IM token). */
    static void notice(State.User user, String title, String desc, String button, String actionUrl) {
        JsonObject token = user.obj("imToken");
        String to = key(String.valueOf(user.uid), token.has("source") ? token.get("source").getAsInt() : 53);
        JsonObject card = new JsonObject();
        card.addProperty("type", "job_card_yctz");
        card.addProperty("title", title);
        card.addProperty("desc", desc);
        card.addProperty("pic", "");
        card.addProperty("btn_title", button);
        card.addProperty("action_url", actionUrl);
        card.addProperty("app_push", "0");
        card.addProperty("card_extend", "");
        JsonObject m = current.message(NOTICE, to, 19, "job_card_yctz", card.toString(), "");
        current.account(to).inbox.add(m);
        current.account(to).flags(NOTICE).addProperty("deleted", false);
        current.messages.add(m);
    }

    interface UserHandler {
        Object handle(Req req, State s, Account account) throws Exception;
    }

    private static void on(Routes r, String path, Routes.Handler h) {
        r.on(HOST, path, h);
    }

    /** A path for a logged-in account on its current device. */
    private void onUser(Routes r, String path, UserHandler h) {
        on(r, path, (req, s) -> {
            String id = req.str("user_id", "");
            Account a = accounts.get(key(id, req.num("user_source", 0)));
            if (a == null || !tokenValid(s, id, req.str("im_token", ""))) throw new Reply.Fail(8, "IM token 无效");
            if (!a.device.equals(req.str("device_id", ""))) throw new Reply.Fail(KICKED_OFF, "您的账号已在其他设备登录");
            return h.handle(req, s, a);
        });
    }

    private static String key(String id, int source) {
        return id + "@" + source;
    }

    private static String target(Req req) {
        return key(req.str("target_user_id", ""), req.num("target_user_source", 0));
    }

    private static String other(Req req) {
        return key(req.str("other_id", ""), req.num("other_source", 0));
    }

    private Account account(String key) {
        return accounts.computeIfAbsent(key, Account::new);
    }

    /** The token /im/gettoken gave the app user whose uid is the IM id. */
    private static boolean tokenValid(State s, String id, String token) {
        if (token.isEmpty()) return false;
        for (State.User u : s.usersByPhone.values()) {
            JsonObject t = u.bag.has("imToken") ? u.bag.getAsJsonObject("imToken") : null;
            if (t != null && String.valueOf(u.uid).equals(id) && token.equals(t.get("token").getAsString())) return true;
        }
        return false;
    }

    private JsonObject message(String sender, String receiver, Req req) {
        return message(sender, receiver, req.num("talk_type", 2), req.str("content_type", ""), req.str("content", ""),
                req.str("refer", ""));
    }

    private JsonObject message(String sender, String receiver, int talkType, String contentType, String content, String refer) {
        String[] from = sender.split("@");
        String[] to = receiver.split("@");
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", nextMsgId++);
        m.addProperty("sender", sender);
        m.addProperty("receiver", receiver);
        m.addProperty("sender_id", from[0]);
        m.addProperty("sender_source", Integer.parseInt(from[1]));
        m.addProperty("receiver_id", to[0]);
        m.addProperty("receiver_source", Integer.parseInt(to[1]));
        m.addProperty("talk_type", talkType);
        m.addProperty("content_type", contentType);
        m.addProperty("content", content);
        m.addProperty("refer", refer);
        m.addProperty("send_time", System.currentTimeMillis());
        m.addProperty("read", false);
        return m;
    }

    /** The messages between the account and other that the account sees, oldest first. */
    private List<JsonObject> talkMessages(Account a, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            String sender = m.get("sender").getAsString();
            String receiver = m.get("receiver").getAsString();
            boolean between = sender.equals(a.key) && receiver.equals(other) || sender.equals(other) && receiver.equals(a.key);
            if (!between) continue;
            if (m.has("owner") && !m.get("owner").getAsString().equals(a.key)) continue;
            if (m.has("blocked") && !sender.equals(a.key)) continue;
            out.add(m);
        }
        return out;
    }

    private List<String> others(Account a) {
        List<String> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            String sender = m.get("sender").getAsString();
            String receiver = m.get("receiver").getAsString();
            String other = sender.equals(a.key) ? receiver : receiver.equals(a.key) ? sender : null;
            if (other != null && !out.contains(other)) out.add(other);
        }
        return out;
    }

    /** A message as the account sees it: read is the receiver's state; its own messages count as read. */
    private static JsonObject view(Account a, JsonObject m) {
        JsonObject v = m.deepCopy();
        if (m.get("sender").getAsString().equals(a.key)) v.addProperty("read", true);
        return v;
    }

    /** The talk with other, null when deleted (until a new message) or empty. */
    private JsonObject talk(State s, Account a, String other) {
        List<JsonObject> list = talkMessages(a, other);
        JsonObject flags = a.flags(other);
        if (list.isEmpty() || flags.has("deleted") && flags.get("deleted").getAsBoolean()) return null;
        JsonObject last = list.get(list.size() - 1);
        int unread = 0;
        long shown = 0;
        for (JsonObject m : list) {
            boolean mine = m.get("sender").getAsString().equals(a.key);
            if (!mine && !m.get("read").getAsBoolean()) unread++;
            // the last message the account has seen: its own, or one it has read
            if (mine || m.get("read").getAsBoolean()) shown = m.get("msg_id").getAsLong();
        }
        String[] o = other.split("@");
        JsonObject t = new JsonObject();
        t.addProperty("other_id", o[0]);
        t.addProperty("other_source", Integer.parseInt(o[1]));
        t.addProperty("talk_type", last.get("talk_type").getAsInt());
        t.addProperty("update_time", last.get("send_time").getAsLong());
        t.addProperty("unread", unread);
        t.addProperty("last_showed_msg_id", shown);
        t.add("last_msg", view(a, last));
        t.add("other", user(s, a, other));
        return t;
    }

    /** The other user as the account sees it: name, its remark, and the talk's top and silent marks. */
    private JsonObject user(State s, Account a, String key) {
        String[] k = key.split("@");
        String name = key.equals(NOTICE) ? "通知消息" : k[0];
        for (State.User u : s.usersByPhone.values()) {
            if (String.valueOf(u.uid).equals(k[0])) name = u.name;
        }
        for (JsonObject job : s.jobs.values()) {
            if (job.has("hrId") && job.get("hrId").getAsString().equals(k[0])) name = job.get("hrName").getAsString();
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_id", k[0]);
        u.addProperty("user_source", Integer.parseInt(k[1]));
        u.addProperty("user_name", name);
        u.addProperty("avatar", "");
        JsonObject flags = a.flags(key);
        u.addProperty("is_silent", flags.has("silent") && flags.get("silent").getAsBoolean());
        u.addProperty("is_stick_post", flags.has("top") && flags.get("top").getAsBoolean());
        JsonObject contact = a.contacts.get(key);
        if (contact != null && contact.has("remark")) u.add("remark", contact.get("remark"));
        // the business side marks in the remark when the account first wrote to the other ("chr_c_sendtime")
        for (JsonObject m : talkMessages(a, key)) {
            if (!m.get("sender").getAsString().equals(a.key)) continue;
            JsonObject remark = u.has("remark") && u.get("remark").isJsonObject() ? u.getAsJsonObject("remark").deepCopy() : new JsonObject();
            JsonObject custom;
            try {
                custom = JsonParser.parseString(remark.has("remark") ? remark.get("remark").getAsString() : "").getAsJsonObject();
            } catch (Exception e) {
                custom = new JsonObject();
            }
            custom.addProperty("chr_c_sendtime", m.get("send_time").getAsLong());
            remark.addProperty("remark", custom.toString());
            u.add("remark", remark);
            break;
        }
        return u;
    }
}
