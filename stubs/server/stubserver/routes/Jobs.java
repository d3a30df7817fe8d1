package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.State;

/** The jobs of the data file as the app's list cards show them, and the actions that open them. */
public final class Jobs {
    public static final int PAGE_SIZE = 10;

    /** A route into the app: ycchina://ycclient/<path>?data=<json>, read by ZRouter. */
    public static String action(String path, JsonObject data) {
        return "ycchina://ycclient" + path + "?data=" + URLEncoder.encode(data.toString(), StandardCharsets.UTF_8);
    }

    /** Opens the job's detail page: JobDetailActivity loads DetailTask(dataUrl, params). */
    public static String detailAction(JsonObject job) {
        JsonObject params = new JsonObject();
        params.addProperty("infoid", job.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("dataUrl", "https://detail-api.example/nhrappdetail/api/detail");
        data.addProperty("params", params.toString());
        return action("/cjob/jobDetail", data);
    }

    public static String salary(JsonObject job) {
        return job.get("salaryMin").getAsInt() / 1000 + "-" + job.get("salaryMax").getAsInt() / 1000 + "K";
    }

    public static String cityName(State s, String cityId) {
        for (JsonElement c : s.arr("cities")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(cityId)) return c.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    static JsonObject tag(String type, String id, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("tagType", type);
        t.addProperty("tagId", id);
        t.addProperty("tagName", name);
        return t;
    }

    /** A list card (HomeJobItemBean, SimpleHomeJobVo). */
    public static JsonObject card(State s, JsonObject job, String datatype) {
        JsonObject company = s.company(job.get("companyId").getAsString());
        JsonObject c = new JsonObject();
        c.addProperty("datatype", datatype);
        c.addProperty("infoID", job.get("id").getAsString());
        c.addProperty("action", detailAction(job));
        c.addProperty("title", job.get("title").getAsString());
        c.addProperty("salary", salary(job));
        c.addProperty("location", cityName(s, job.get("cityId").getAsString()) + "·" + job.get("district").getAsString());
        c.addProperty("companyName", company.get("shortName").getAsString());
        c.addProperty("acceptFreshGraduate", job.get("freshGraduate").getAsBoolean() ? "接受应届生" : "");
        c.addProperty("tjfrom", "stubserver");
        c.addProperty("traceLogExt", "{}");
        JsonObject hr = new JsonObject();
        hr.addProperty("hrName", job.get("hrName").getAsString());
        hr.addProperty("hrLevel", job.get("hrTitle").getAsString());
        hr.addProperty("hrPhoto", "");
        c.add("hrInfo", hr);
        JsonArray attract = new JsonArray();
        for (JsonElement w : job.getAsJsonArray("welfare")) attract.add(tag("welfare", w.getAsString(), w.getAsString()));
        c.add("attractTag", attract);
        JsonArray require = new JsonArray();
        require.add(tag("experience", job.get("experience").getAsString(), job.get("experience").getAsString()));
        require.add(tag("education", job.get("education").getAsString(), job.get("education").getAsString()));
        c.add("requireTag", require);
        return c;
    }

    public static List<JsonObject> find(State s, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : s.jobs.values()) if (filter.test(j)) out.add(j);
        return out;
    }

    public static boolean is(JsonObject job, String field, String value) {
        return value == null || value.isEmpty() || "0".equals(value) || value.equals(job.get(field).getAsString());
    }

    /**
     * Whether the job passes the filters the app sends as tagParams: {"salary":[{"tagId":"5000-10000"}], ...}; a
     * filter's tags are alternatives.
     */
    public static boolean matches(JsonObject job, JsonObject tags) {
        for (String key : tags.keySet()) {
            if (!job.has(key) && !"salary".equals(key) || !tags.get(key).isJsonArray()) continue;
            boolean any = false;
            for (JsonElement t : tags.getAsJsonArray(key)) {
                String id = t.getAsJsonObject().has("tagId") ? t.getAsJsonObject().get("tagId").getAsString() : "";
                if ("salary".equals(key)) {
                    String[] range = id.split("-");
                    if (range.length == 2 && job.get("salaryMax").getAsInt() >= Integer.parseInt(range[0])
                            && job.get("salaryMin").getAsInt() <= Integer.parseInt(range[1])) any = true;
                } else if (job.get(key).getAsString().equals(id)) {
                    any = true;
                }
            }
            if (!any) return false;
        }
        return true;
    }

    /** Rough distance (degrees) from a point to a job or city that has lat and lon. */
    public static double distance(JsonObject o, double lat, double lon) {
        double dLat = o.get("lat").getAsDouble() - lat, dLon = o.get("lon").getAsDouble() - lon;
        return Math.sqrt(dLat * dLat + dLon * dLon);
    }

    /** One page (from 1) of the list as cards, with lastPage "1" on the last. */
    public static JsonObject page(State s, List<JsonObject> jobs, int page, String datatype) {
        JsonArray cards = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(jobs.size(), from + PAGE_SIZE); i++) cards.add(card(s, jobs.get(i), datatype));
        JsonObject list = new JsonObject();
        list.add("jobCard", cards);
        list.addProperty("lastPage", from + PAGE_SIZE >= jobs.size() ? "1" : "0");
        list.addProperty("slot", "");
        return list;
    }
}
