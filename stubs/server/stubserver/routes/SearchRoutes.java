package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.Routes;
import stubserver.State;

/**
 * Search: the ranking of the search page (GetRankListInfoTask), suggestions (SearchMidAssociateTask), the search
 * word (SearchWordTask: the action that opens the result list, the word kept in the user's searches) and the result
 * list (GetSearchJobListInfoTask).
 */
public final class SearchRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/nhrsearch/middle/rankList", (req, s) -> {
            String city = req.str("cityId");
            JsonArray content = new JsonArray();
            for (JsonElement e : s.arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                String cate = c.get("id").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("cateName", c.get("name").getAsString());
                item.addProperty("cateId", cate);
                item.addProperty("icon", "");
                item.addProperty("action", resultAction(s, c.get("name").getAsString(), city, cate));
                item.add("traceLog", new JsonObject());
                item.addProperty("count", Jobs.find(s, j -> Jobs.is(j, "cateId", cate) && Jobs.is(j, "cityId", city)).size());
                content.add(item);
            }
            JsonObject rank = new JsonObject();
            rank.addProperty("name", "热门职位");
            rank.addProperty("backGround", "");
            rank.add("content", content);
            JsonArray list = new JsonArray();
            list.add(rank);
            JsonObject out = new JsonObject();
            out.add("rankList", list);
            out.add("traceLog", new JsonObject());
            return out;
        });
        r.on("/nhrsearch/middle/association", (req, s) -> {
            String word = req.str("word", "").trim();
            Set<String> words = new LinkedHashSet<>();
            if (!word.isEmpty()) {
                for (JsonElement e : s.arr("categories")) {
                    String name = e.getAsJsonObject().get("name").getAsString();
                    if (name.contains(word)) words.add(name);
                }
                for (JsonObject j : s.jobs.values()) {
                    if (j.get("title").getAsString().contains(word)) words.add(j.get("title").getAsString());
                }
            }
            JsonArray list = new JsonArray();
            for (String w : words) {
                JsonObject item = new JsonObject();
                item.addProperty("keyword", w);
                item.addProperty("htmlText", w.replace(word, "<font color='#FF552E'>" + word + "</font>"));
                item.addProperty("cardType", "text");
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        r.on("/nhrsearch/middle/search", (req, s) -> {
            String key = req.str("key", "").trim();
            if (req.user != null && !key.isEmpty()) req.user.list("searches").add(key);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("action", resultAction(s, key, req.str("cityId"), null));
            return out;
        });
        r.on("/nhrapplist/api/job-list", (req, s) -> {
            String key = req.str("searchKey", "").trim();
            String city = req.str("cityId");
            String cate = req.str("dispcateid");
            JsonObject tags = req.params.has("tagParams") && req.params.get("tagParams").isJsonObject()
                    ? req.params.getAsJsonObject("tagParams") : new JsonObject();
            List<JsonObject> jobs = Jobs.find(s, j -> Jobs.is(j, "cityId", city) && Jobs.is(j, "cateId", cate)
                    && Jobs.matches(j, tags) && mentions(s, j, key));
            JsonObject out = new JsonObject();
            out.add("jobList", Jobs.page(s, jobs, Math.max(1, req.num("page", 1)), "recommend"));
            return out;
        });
    }

    /** Whether the job's title, company or category holds the word (an empty word holds for all). */
    static boolean mentions(State s, JsonObject job, String word) {
        if (word.isEmpty()) return true;
        JsonObject company = s.company(job.get("companyId").getAsString());
        String cateName = "";
        for (JsonElement e : s.arr("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(job.get("cateId").getAsString())) {
                cateName = e.getAsJsonObject().get("name").getAsString();
            }
        }
        return job.get("title").getAsString().contains(word) || company.get("name").getAsString().contains(word)
                || cateName.contains(word) || word.contains(cateName) && !cateName.isEmpty();
    }

    /** Opens the search result list (SearchResultJobListActivity) for the word. */
    static String resultAction(State s, String word, String cityId, String cateId) {
        JsonObject data = new JsonObject();
        data.addProperty("searchText", word);
        if (cityId != null) {
            data.addProperty("cityId", cityId);
            data.addProperty("cityName", Jobs.cityName(s, cityId));
        }
        if (cateId != null) data.addProperty("dispcateid", cateId);
        return Jobs.action("/csearch/searchresult", data);
    }
}
