package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Routes;
import stubserver.State;

/**
 * The older job seeker screens (app.recruit.example: qyapi/, myapi/): job search and recommendation, job detail,
 * keyword suggestions and favourites, answered from the same jobs and companies as the live app. The old API's
 * envelope is the stand-in's own (code, msg, data).
 */
public final class OldSeekerRoutes implements Routes.Area {
    /** favourite id -> job id, per user id. */
    private final Map<String, Map<String, String>> favourites = new LinkedHashMap<>();
    private int nextFavId = 1;

    @Override
    public void register(Routes r) {
        // search and the recommend feed: keyword in the title, city id, page ("from", from 1)
        r.on("/qyapi/getJobRecommend", (req, s) -> {
            String keyword = req.str("keyword", "");
            String cityId = req.str("cityId", "");
            List<JsonObject> jobs = Jobs.find(s, j -> (keyword.isEmpty() || j.get("title").getAsString().contains(keyword))
                    && (cityId.isEmpty() || "0".equals(cityId) || Jobs.is(j, "cityId", cityId)));
            int page = Math.max(1, req.num("from", 1));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * Jobs.PAGE_SIZE; i < Math.min(jobs.size(), page * Jobs.PAGE_SIZE); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 0);
                item.add("content", summary(s, jobs.get(i)));
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("itemList", items);
            return data;
        });
        r.on("/qyapi/getJobDetail", (req, s) -> {
            JsonObject job = s.jobs.get(req.str("jobid"));
            if (job == null) throw new Reply.Fail(-1, "职位不存在");
            String favId = favId(req.user == null ? "" : String.valueOf(req.user.uid), job.get("id").getAsString());
            JsonObject detail = new JsonObject();
            detail.addProperty("jobDesc", job.get("description").getAsString());
            detail.add("jobSummary", summary(s, job));
            JsonObject com = new JsonObject();
            JsonObject company = s.company(job.get("companyId").getAsString());
            com.addProperty("comName", company == null ? "" : company.get("name").getAsString());
            com.addProperty("comIndustry", company == null ? "" : company.get("industry").getAsString());
            detail.add("comSummary", com);
            JsonObject data = new JsonObject();
            data.add("jobDetail", detail);
            data.addProperty("isFav", favId != null);
            data.addProperty("favId", favId == null ? "" : favId);
            data.add("otherRecruitJobList", new JsonArray());
            return data;
        });
        r.on("/qyapi/getAssociateWords", (req, s) -> {
            String keyword = req.str("keyword", "");
            JsonArray words = new JsonArray();
            for (JsonObject job : Jobs.find(s, j -> j.get("title").getAsString().contains(keyword))) {
                if (!words.contains(job.get("title"))) words.add(job.get("title"));
            }
            JsonObject data = new JsonObject();
            data.add("associateWords", words);
            data.add("associateCompanies", new JsonArray());
            return data;
        });
        r.on("/myapi/addFavorite", (req, s) -> {
            String jobId = req.str("jobid", req.str("jobId", ""));
            if (!s.jobs.containsKey(jobId)) throw new Reply.Fail(-1, "职位不存在");
            String uid = String.valueOf(req.needUser().uid);
            String favId = favId(uid, jobId);
            if (favId == null) {
                favId = "f" + nextFavId++;
                favourites.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(favId, jobId);
            }
            JsonObject data = new JsonObject();
            data.addProperty("favId", favId);
            return data;
        });
        r.on("/myapi/deleteFavoriteList", (req, s) -> {
            Map<String, String> mine = favourites.computeIfAbsent(String.valueOf(req.needUser().uid), k -> new LinkedHashMap<>());
            for (String favId : req.str("favId", "").split(",")) mine.remove(favId);
            return null;
        });
        r.on("/myapi/getFavoriteList", (req, s) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : favourites.getOrDefault(String.valueOf(req.needUser().uid), new LinkedHashMap<>()).entrySet()) {
                JsonObject job = s.jobs.get(e.getValue());
                JsonObject item = new JsonObject();
                item.addProperty("id", e.getKey());
                item.addProperty("jobId", e.getValue());
                item.addProperty("jobName", job.get("title").getAsString());
                item.addProperty("salarySpan", Jobs.salary(job));
                item.addProperty("workPlaces", Jobs.cityName(s, job.get("cityId").getAsString()));
                item.addProperty("comId", job.get("companyId").getAsString());
                list.add(item);
            }
            return list;
        });
    }

    private String favId(String uid, String jobId) {
        for (Map.Entry<String, String> e : favourites.getOrDefault(uid, new LinkedHashMap<>()).entrySet()) {
            if (e.getValue().equals(jobId)) return e.getKey();
        }
        return null;
    }

    /** A job as the old list rows and detail read it. */
    private static JsonObject summary(State s, JsonObject job) {
        JsonObject c = new JsonObject();
        c.addProperty("id", job.get("id").getAsString());
        c.addProperty("jobName", job.get("title").getAsString());
        JsonObject company = s.company(job.get("companyId").getAsString());
        c.addProperty("name", company == null ? "" : company.get("name").getAsString());
        c.addProperty("comId", job.get("companyId").getAsString());
        c.addProperty("salary", Jobs.salary(job));
        c.addProperty("degree", job.get("education").getAsString());
        c.addProperty("experience", job.get("experience").getAsString());
        String city = Jobs.cityName(s, job.get("cityId").getAsString());
        c.addProperty("workplaceList", city);
        c.addProperty("workCityList", city);
        c.addProperty("bnickname", job.get("hrName").getAsString());
        c.addProperty("bposition", job.get("hrTitle").getAsString());
        c.addProperty("buserid", Long.parseLong(job.get("hrId").getAsString()));
        return c;
    }
}
