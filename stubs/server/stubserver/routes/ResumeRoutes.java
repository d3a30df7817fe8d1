/*
 * Keeps the signed-in user's resume as one JSON object under "resume" in that user's bag:
 * /resumepost/fulltime builds it, and every other resume path reads it through resume(), which
 * fails with code 5 until it exists. Expected jobs live in its "targetJobs" array and are built by
 * target(), which takes the category id and position name from the shared state's "categories" and
 * the city name from Jobs.cityName. An update that adds a new job is refused once three exist, and
 * a delete is refused when only one is left. The suggestion paths return names containing the
 * input, up to the num parameter, and nothing for empty input.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * The resume of the signed-in user (kept in its bag as "resume"): creating it (CreateResumeTask), its expected jobs
 * (GetExpectJobMsgTask, SaveJobIntentionTask, DeleteJobIntentionTask), job-seeking state and photo
 * (EditResumeStatusTask, updateAvatarTask), the "mine" tab (MineResumeCenterTask), and the wizard's helpers:
 * school, major and company suggestions, writing tips, the job-category tree and its search.
 */
public final class ResumeRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/resumepost/fulltime", (req, s) -> {
            State.User user = req.needUser();
            if (req.str("trueName", "").trim().isEmpty()) throw new Reply.Fail(1, "请填写姓名");
            JsonObject resume = new JsonObject();
            String resumeId = "r" + user.uid;
            resume.addProperty("resumeId", resumeId);
            for (String key : new String[]{"trueName", "gender", "rdoIdentity", "birthday", "startDate", "picUrl", "letter", "jobState"}) {
                if (req.str(key) != null) resume.addProperty(key, req.str(key));
            }
            resume.add("experienceList", list(req, "experienceList"));
            resume.add("educationList", list(req, "educationList"));
            JsonArray targets = new JsonArray();
            int n = 0;
            for (JsonElement e : list(req, "targetJobList")) {
                JsonObject t = e.getAsJsonObject();
                targets.add(target(s, resumeId + "-" + (++n), str(t, "targetCateID"), str(t, "targetAreaID"),
                        str(t, "salaryLow"), str(t, "salaryHigh"), str(t, "industry")));
            }
            resume.add("targetJobs", targets);
            user.bag.add("resume", resume);
            user.name = req.str("trueName").trim();
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "创建成功");
            out.addProperty("resumeId", resumeId);
            out.addProperty("resumeName", user.name + "的简历");
            out.addProperty("telephone", user.phone);
            out.addProperty("hasPhoneNumber", true);
            return out;
        });
        r.on("/chrresumedetail/homepage", (req, s) -> {
            JsonObject resume = resume(req);
            JsonObject base = new JsonObject();
            base.addProperty("resumeId", resume.get("resumeId").getAsString());
            String state = str(resume, "jobState");
            base.addProperty("jobStateCode", state);
            base.addProperty("jobStateMsg", stateMsg(s, state));
            base.add("jobStateEntities", s.arr("jobStates"));
            JsonObject targets = new JsonObject();
            targets.addProperty("jobNum", 3);
            targets.add("chrTargetJobEntities", resume.getAsJsonArray("targetJobs"));
            JsonObject out = new JsonObject();
            out.add("clientBaseVo", base);
            out.add("chrTargetJobVo", targets);
            return out;
        });
        r.on("/resumeupdate/updatetargetjob", (req, s) -> {
            JsonObject resume = resume(req);
            JsonArray targets = resume.getAsJsonArray("targetJobs");
            String id = req.str("entityId", "");
            int at = indexOf(targets, id);
            if (at < 0 && targets.size() >= 3) throw new Reply.Fail(2, "最多添加3个求职意向");
            if (id.isEmpty() || at < 0) id = resume.get("resumeId").getAsString() + "-" + System.nanoTime();
            JsonObject t = target(s, id, req.str("targetCateID"), req.str("targetAreaID"), req.str("salaryLow"),
                    req.str("salaryHigh"), at >= 0 ? str(targets.get(at).getAsJsonObject(), "industry") : "");
            if (at >= 0) targets.set(at, t);
            else targets.add(t);
            JsonObject out = new JsonObject();
            out.addProperty("entityId", id);
            out.addProperty("confusedId", id);
            return out;
        });
        r.on("/resumeupdate/deletetargetjob", (req, s) -> {
            JsonArray targets = resume(req).getAsJsonArray("targetJobs");
            String id = req.str("entityId", "");
            int at = indexOf(targets, id);
            if (at < 0) throw new Reply.Fail(3, "求职意向不存在");
            if (targets.size() == 1) throw new Reply.Fail(4, "至少保留一个求职意向");
            targets.remove(at);
            JsonObject out = new JsonObject();
            out.addProperty("entityId", id);
            out.addProperty("confusedId", id);
            return out;
        });
        r.on("/resumeupdate/updatebase", (req, s) -> {
            // job-seeking state (EditResumeStatusTask) or photo (updateAvatarTask)
            JsonObject resume = resume(req);
            if (req.str("jobState") != null) resume.addProperty("jobState", req.str("jobState"));
            if (req.str("pic") != null) resume.addProperty("picUrl", req.str("pic"));
            JsonObject out = new JsonObject();
            out.addProperty("resumeId", resume.get("resumeId").getAsString());
            out.addProperty("entityId", resume.get("resumeId").getAsString());
            out.addProperty("confusedId", resume.get("resumeId").getAsString());
            out.addProperty("updateResponse", "1");
            return out;
        });
        r.on("/mytab/homepage", (req, s) -> {
            State.User user = req.needUser();
            JsonObject resume = user.bag.has("resume") ? user.obj("resume") : null;
            JsonObject basic = new JsonObject();
            basic.addProperty("rid", resume == null ? "" : resume.get("resumeId").getAsString());
            basic.addProperty("pic", resume == null ? "" : str(resume, "picUrl"));
            basic.addProperty("name", user.name);
            // with a resume, the avatar opens the photo sheet (one picture, the avatar's hint, no cropping)
            basic.addProperty("headAction", resume == null ? ""
                    : "ycchina://ycclient/cresume/choosePhoto?data={'max_count':1,'isHeadPortrait':true,'source':'mine'}");
            basic.addProperty("action", resume == null ? "ycchina://ycclient/cmain/createresume" : "ycchina://ycclient/cmain/jobmanagement");
            JsonArray items = new JsonArray();
            items.add(menu("沟通过", user.obj("talks").size(), "communication", "ycchina://ycclient/cmain/home?data={'action_change_tab':'tab_im'}"));
            // the same lists as the page's rows of that type (getMineConfig)
            items.add(menu("已投递", user.list("deliveries").size(), "delivery", mineAction(s, "delivery")));
            items.add(menu("收藏", user.list("collections").size(), "collect", mineAction(s, "collect")));
            JsonObject out = new JsonObject();
            out.add("basic", basic);
            out.add("items", items);
            out.add("others", new JsonArray());
            return out;
        });
        r.on("/resumecommon/schoolname", (req, s) -> suggest(s.arr("schools"), req.str("inputbox", ""), req.num("num", 20)));
        r.on("/resumecommon/majorname", (req, s) -> suggest(s.arr("majors"), req.str("inputbox", ""), req.num("num", 20)));
        r.on("/resumecommon/getCompanyList", (req, s) -> {
            JsonArray names = new JsonArray();
            for (JsonObject c : s.companies.values()) names.add(c.get("name").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement n : suggest(names, req.str("searchKey", ""), req.num("num", 30))) {
                JsonObject c = new JsonObject();
                c.add("name", n);
                c.addProperty("blockFlag", 0);
                list.add(c);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", String.valueOf(list.size()));
            out.add("companyList", list);
            return out;
        });
        r.on("/resumepost/jobcontent/tips", (req, s) -> s.obj("resumeTips").get("work"));
        r.on("/resumepost/letter/tips", (req, s) -> s.obj("resumeTips").get("letter"));
        r.on("/resumecommon/targetJobs", (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject cate = position(c.get("id").getAsString(), c.get("name").getAsString(), 1);
                JsonArray sub = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("positions")) {
                    sub.add(position(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject().get("name").getAsString(), 2));
                }
                cate.add("subList", sub);
                list.add(cate);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        r.on("/resumecommon/searchJobs", (req, s) -> {
            String input = req.str("input", "").trim();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("categories")) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("positions")) {
                    String name = p.getAsJsonObject().get("name").getAsString();
                    if (!input.isEmpty() && name.contains(input)) list.add(position(p.getAsJsonObject().get("id").getAsString(), name, 2));
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
    }

    private static JsonObject resume(Req req) {
        State.User user = req.needUser();
        if (!user.bag.has("resume")) throw new Reply.Fail(5, "请先创建简历");
        return user.obj("resume");
    }

    /** A list parameter, sent as a JSON array or as the text of one. */
    private static JsonArray list(Req req, String key) {
        JsonElement e = req.params.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** An expected job as JobIntentionMsgVo.JobIntention reads it; cateId is its position's category. */
    private static JsonObject target(State s, String id, String positionId, String cityId, String low, String high, String industry) {
        JsonObject t = new JsonObject();
        t.addProperty("entityId", id);
        t.addProperty("industry", industry == null ? "" : industry);
        t.addProperty("targetCateID", positionId);
        String cate = "", name = "";
        for (JsonElement e : s.arr("categories")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("positions")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(positionId)) {
                    cate = e.getAsJsonObject().get("id").getAsString();
                    name = p.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        t.addProperty("cateId", cate);
        t.addProperty("targetCateName", name);
        t.addProperty("targetAreaID", cityId);
        t.addProperty("targetAreaName", Jobs.cityName(s, cityId));
        t.addProperty("salaryLow", low);
        t.addProperty("salaryHigh", high);
        t.addProperty("salary", low == null || low.isEmpty() || "0".equals(low) ? "面议" : low + "-" + high + "元");
        return t;
    }

    private static int indexOf(JsonArray targets, String id) {
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).getAsJsonObject().get("entityId").getAsString().equals(id)) return i;
        }
        return -1;
    }

    private static String stateMsg(State s, String code) {
        for (JsonElement e : s.arr("jobStates")) {
            if (e.getAsJsonObject().get("jobStateCode").getAsString().equals(code)) return e.getAsJsonObject().get("jobStateMsg").getAsString();
        }
        return "";
    }

    private static JsonArray suggest(JsonArray names, String input, int max) {
        JsonArray out = new JsonArray();
        for (JsonElement n : names) {
            if (out.size() < max && !input.isEmpty() && n.getAsString().contains(input)) out.add(n);
        }
        return out;
    }

    /** The action of the mine page's row of this type in the data file's mineConfig. */
    private static String mineAction(State s, String type) {
        for (JsonElement e : s.obj("mineConfig").getAsJsonArray("minedata")) {
            if (type.equals(str(e.getAsJsonObject(), "type"))) return str(e.getAsJsonObject(), "action");
        }
        return "";
    }

    private static JsonObject menu(String title, int count, String type, String action) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("count", count);
        m.addProperty("type", type);
        m.addProperty("action", action);
        return m;
    }

    private static JsonObject position(String id, String name, int depth) {
        JsonObject p = new JsonObject();
        p.addProperty("id", Long.parseLong(id));
        p.addProperty("name", name);
        p.addProperty("depth", depth);
        return p;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
