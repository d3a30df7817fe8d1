package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.Reply;
import stubserver.Routes;
import stubserver.State;

/**
 * The older employer side's job posting: the quota check, step one (title, type, salary, area ...), step two
 * (contact, description ...) which files the job among the jobs the seeker side searches, and the Sesame-credit
 * promotion asked for on the success page. The draft of step one is kept per session until step two.
 */
public final class OldBRoutes implements Routes.Area {
    private int nextId = 1;

    @Override
    public void register(Routes r) {
        r.on("/qy/preparePostJob", (req, s) -> {
            JsonObject payment = new JsonObject();
            payment.addProperty("payment", false);
            payment.addProperty("residueJobPoint", 10);
            payment.add("payPlaces", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("payment", payment);
            data.add("jobInfo", new JsonObject());
            data.add("lastPayPlace", new JsonArray());
            return data;
        });
        r.on("/qy/postJobFirst", (req, s) -> {
            JsonObject draft = draft(req.user, s);
            for (String key : req.params.keySet()) draft.add(key, req.params.get(key));
            return new JsonObject();
        });
        r.on("/qy/postJobSecondCode", (req, s) -> new JsonObject());
        r.on("/qy/postJobSecond", (req, s) -> {
            JsonObject draft = draft(req.user, s);
            if (!draft.has("jobName")) throw new Reply.Fail(1, "请先填写职位信息");
            JsonObject job = new JsonObject();
            String id = "b" + nextId++;
            job.addProperty("id", id);
            job.addProperty("title", draft.get("jobName").getAsString());
            job.addProperty("cateId", draft.get("jobCategoryId").getAsString());
            job.addProperty("cityId", draft.get("workAreaId").getAsString());
            job.addProperty("companyId", s.arr("companies").get(0).getAsJsonObject().get("id").getAsString());
            job.addProperty("salaryMin", Integer.parseInt(draft.get("minSalary").getAsString()));
            job.addProperty("salaryMax", Integer.parseInt(draft.get("maxSalary").getAsString()));
            job.addProperty("district", draft.get("workAreaDetail").getAsString());
            job.addProperty("experience", draft.get("expId").getAsString());
            job.addProperty("education", draft.get("degId").getAsString());
            JsonArray welfare = new JsonArray();
            for (String w : req.str("welfareIds", "").split(",")) if (!w.isEmpty()) welfare.add(w);
            job.add("welfare", welfare);
            job.addProperty("description", req.str("jobDesc", ""));
            job.addProperty("hrName", req.str("contact", ""));
            job.addProperty("hrTitle", "");
            job.addProperty("freshGraduate", false);
            job.addProperty("email", req.str("email", ""));
            s.jobs.put(id, job);
            JsonObject data = new JsonObject();
            data.addProperty("jobid", id);
            data.addProperty("jobName", job.get("title").getAsString());
            data.add("cvList", new JsonArray());
            drafts(req.user, s).remove(KEY);
            return data;
        });
        r.on("/qy/getZMPostJobSuccess", (req, s) -> {
            JsonObject zmxy = new JsonObject();
            zmxy.addProperty("ZM", true);
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("zmxy", zmxy);
            return Reply.json(body);
        });
    }

    private static final String KEY = "postJobDraft";

    /** Where the draft lives: the signed-in user's bag, else the server's shared bag. */
    private static JsonObject drafts(State.User user, State s) {
        if (user != null) return user.bag;
        if (!s.data.has("oldB")) s.data.add("oldB", new JsonObject());
        return s.data.getAsJsonObject("oldB");
    }

    private static JsonObject draft(State.User user, State s) {
        JsonObject bag = drafts(user, s);
        if (!bag.has(KEY)) bag.add(KEY, new JsonObject());
        return bag.getAsJsonObject(KEY);
    }
}
