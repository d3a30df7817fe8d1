package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * The job seeker's side of chats (the user's talks, opened by ImPreCheck, one per publisher): the IM token
 * (GetIMTokenTask), contact infos (GetIMUserInfoTask), a talk's job and publisher (GetChatBasicTask), calls
 * (ChatVideoCheckTask), sending the resume (ChatSendResumeTask: a delivery), greetings (GetChatGreetTask,
 * UpdateChatGreetTask), "unfit" (GetChatUnfitReasonTask, SetChatUnfitReasonTask) and the WeChat notice binding
 * (GetWeChatBindStatusTask).
 */
public final class ImRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/im/gettoken", (req, s) -> {
            return imToken(req.needUser(), req.num("source", 1), req.num("ttl", 7776000));
        });
        r.on("/im/binfos", (req, s) -> {
            req.needUser();
            JsonElement chatlist = req.params.get("chatlist");
            if (chatlist != null && chatlist.isJsonPrimitive()) chatlist = JsonParser.parseString(chatlist.getAsString());
            JsonArray out = new JsonArray();
            if (chatlist != null && chatlist.isJsonArray()) {
                for (JsonElement e : chatlist.getAsJsonArray()) {
                    String id = e.isJsonObject() ? first(e.getAsJsonObject(), "uid", "mb", "id") : e.getAsString();
                    JsonObject job = jobOfHr(req, s, id);
                    if (job != null) out.add(userInfo(s, id, job));
                }
            }
            return out;
        });
        r.on("/im/chatBasicData", (req, s) -> {
            JsonObject job = talkJob(req, s);
            JsonObject company = s.company(job.get("companyId").getAsString());
            String hrId = job.get("hrId").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("action", Jobs.detailAction(job));
            out.addProperty("bUserName", job.get("hrName").getAsString());
            out.addProperty("entName", company.get("name").getAsString());
            out.addProperty("imageUrl", "");
            out.addProperty("userPosition", job.get("hrTitle").getAsString());
            out.addProperty("infoTitle", job.get("title").getAsString());
            out.addProperty("infoSalary", Jobs.salary(job));
            out.addProperty("activeState", 1);
            out.addProperty("deliveryFlag", delivered(req.user, hrId) ? 1 : 0);
            // the report page opens in the app's web page
            JsonObject report = new JsonObject();
            report.addProperty("url", "https://m.jobsite.example/report?infoId=" + job.get("id").getAsString());
            out.addProperty("reportUrl", Jobs.action("/common/webpage", report));
            return out;
        });
        r.on("/im/videoCheck", (req, s) -> {
            talkJob(req, s);
            JsonObject out = new JsonObject();
            out.addProperty("flag", true);
            out.addProperty("isVideo", false);
            out.addProperty("msg", "");
            return out;
        });
        r.on("/resumedelivery/improcess", (req, s) -> {
            JsonObject job = talkJob(req, s);
            JsonObject out = new JsonObject();
            if (!req.user.bag.has("resume")) {
                out.addProperty("popType", 1);
                out.addProperty("popData", "请先创建简历");
                return out;
            }
            String hrId = job.get("hrId").getAsString();
            if (!delivered(req.user, hrId)) {
                JsonObject d = new JsonObject();
                d.addProperty("infoId", job.get("id").getAsString());
                d.addProperty("hrId", hrId);
                d.addProperty("resumeId", req.user.obj("resume").get("resumeId").getAsString());
                d.addProperty("time", System.currentTimeMillis());
                req.user.list("deliveries").add(d);
                // the platform's notice account tells the seeker, with a link to the job
                WChatRoutes.notice(req.user, "投递成功", "你的简历已投递给" + job.get("hrName").getAsString() + "（"
                        + job.get("title").getAsString() + "）", "查看职位", Jobs.detailAction(job));
            }
            out.addProperty("popType", 0);
            out.addProperty("popData", "简历已发送");
            return out;
        });
        r.on("/im/getImTemplate", (req, s) -> {
            JsonObject greet = req.needUser().obj("greeting");
            String chosen = greet.has("templateIds") ? greet.get("templateIds").getAsString() : "1";
            JsonArray templates = new JsonArray();
            for (JsonElement e : s.arr("greetings")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("status", ("," + chosen + ",").contains("," + t.get("id").getAsString() + ",") ? 1 : 0);
                templates.add(t);
            }
            JsonObject out = new JsonObject();
            out.addProperty("open", greet.has("open") ? greet.get("open").getAsString() : "1");
            out.add("templates", templates);
            return out;
        });
        r.on("/im/setImTemplate", (req, s) -> {
            JsonObject greet = req.needUser().obj("greeting");
            if (req.str("open") != null) greet.addProperty("open", req.str("open"));
            if (req.str("templateIds") != null) greet.addProperty("templateIds", req.str("templateIds").replaceAll("[\\[\\]\\s\"]", ""));
            return "";
        });
        r.on("/im/dislikeReason", (req, s) -> {
            // one group of reasons, in the shape UnfitReasonVo reads
            JsonArray values = new JsonArray();
            for (JsonElement e : s.arr("unfitReasons")) {
                JsonObject v = new JsonObject();
                v.addProperty("tagID", e.getAsJsonObject().get("id").getAsString());
                v.addProperty("tagName", e.getAsJsonObject().get("name").getAsString());
                values.add(v);
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", "不合适的原因");
            group.add("values", values);
            JsonObject reason = new JsonObject();
            reason.addProperty("title", "标记为不合适");
            reason.addProperty("subTitle", "对方将不再出现在沟通列表中");
            reason.add("list", new JsonArray());
            reason.getAsJsonArray("list").add(group);
            JsonObject out = new JsonObject();
            out.add("dislikeReason", reason);
            return out;
        });
        r.on("/im/dislike", (req, s) -> {
            State.User user = req.needUser();
            String mb = req.str("mb", "");
            JsonObject talk = user.obj("talks").has(mb) ? user.obj("talks").getAsJsonObject(mb) : null;
            if (talk == null) throw new Reply.Fail(404, "会话不存在");
            talk.addProperty("unfit", req.str("value", "1"));
            talk.addProperty("unfitReasons", req.str("ids", ""));
            JsonObject out = new JsonObject();
            out.addProperty("result", true);
            out.addProperty("value", req.str("value", "1"));
            return out;
        });
        r.on("/wxtoolweb/api/mp/getUserSubscribe", (req, s) -> {
            State.User user = req.needUser();
            JsonObject out = new JsonObject();
            out.addProperty("subscribe", user.bag.has("wechatBound"));
            out.addProperty("bindAction", "https://wechat-api.example/bind?uid=" + user.uid);
            return out;
        });
    }

    /** The job of the talk that sessionInfo names (toChatId: the publisher). */
    private static JsonObject talkJob(Req req, State s) {
        State.User user = req.needUser();
        String session = req.str("sessionInfo", "");
        String hrId = "";
        try {
            hrId = first(JsonParser.parseString(session).getAsJsonObject(), "toChatId");
        } catch (Exception e) {
            // not JSON: no talk
        }
        JsonObject talks = user.obj("talks");
        if (!talks.has(hrId)) throw new Reply.Fail(404, "会话不存在");
        return s.jobs.get(talks.getAsJsonObject(hrId).get("infoId").getAsString());
    }

    private static JsonObject jobOfHr(Req req, State s, String hrId) {
        JsonObject talks = req.user.obj("talks");
        if (talks.has(hrId)) return s.jobs.get(talks.getAsJsonObject(hrId).get("infoId").getAsString());
        for (JsonObject j : s.jobs.values()) if (j.get("hrId").getAsString().equals(hrId)) return j;
        return null;
    }

    private static JsonObject userInfo(State s, String id, JsonObject job) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", id);
        u.addProperty("name", job.get("hrName").getAsString());
        u.addProperty("pic", "");
        u.addProperty("companyname", s.company(job.get("companyId").getAsString()).get("name").getAsString());
        u.addProperty("catename", job.get("title").getAsString());
        u.addProperty("salary", Jobs.salary(job));
        u.addProperty("lastUpdateTime", System.currentTimeMillis());
        return u;
    }

    private static boolean delivered(State.User user, String hrId) {
        if (user == null) return false;
        for (JsonElement d : user.list("deliveries")) {
            if (d.getAsJsonObject().get("hrId").getAsString().equals(hrId)) return true;
        }
        return false;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return "";
    }

    /** The user's IM token, made on first ask; the IM stand-in accepts it for the user's uid. */
    static JsonObject imToken(State.User user, int source, int ttl) {
        JsonObject token = user.obj("imToken");
        if (!token.has("token")) {
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("uid", String.valueOf(user.uid));
            token.addProperty("source", source);
            token.addProperty("ttl", ttl);
        }
        return token;
    }
}
