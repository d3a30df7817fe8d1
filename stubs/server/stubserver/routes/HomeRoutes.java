package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Routes;
import stubserver.State;

/** The visitor home (GetSimpleHotCateTask, GetNewSimpleJobListTask, GetSimpleJobListTask). */
public final class HomeRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/nhrapphomepage/api/visitor/hotCate", (req, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("categories")) {
                JsonObject item = new JsonObject();
                item.addProperty("cateId", e.getAsJsonObject().get("id").getAsString());
                item.addProperty("cateName", e.getAsJsonObject().get("name").getAsString());
                out.add(item);
            }
            return out;
        });
        r.on("/nhrapphomepage/api/visitor", (req, s) -> {
            String cate = req.str("dispcateid");
            List<JsonObject> jobs = Jobs.find(s, j -> Jobs.is(j, "cateId", cate));
            JsonObject out = new JsonObject();
            out.addProperty("topTitle", "你的求职整理师");
            out.addProperty("topBackground", "");
            out.add("enterpriseRecModel", enterprises(s));
            JsonObject list = Jobs.page(s, jobs, Math.max(1, req.num("page", 1)), "recommend");
            out.add("jobListModel", list);
            // GetSimpleJobListTask reads the same list as "jobList"
            out.add("jobList", list);
            return out;
        });
    }

    private static JsonObject enterprises(State s) {
        JsonArray list = new JsonArray();
        for (JsonObject c : s.companies.values()) {
            JsonObject e = new JsonObject();
            e.addProperty("enterpriseName", c.get("name").getAsString());
            e.addProperty("textLogo", c.get("shortName").getAsString().substring(0, 1));
            e.addProperty("rawLogo", "");
            e.addProperty("enterpriseProperty", c.get("industry").getAsString() + " · " + c.get("size").getAsString());
            e.addProperty("cardText", Jobs.find(s, j -> j.get("companyId").getAsString().equals(c.get("id").getAsString())).size() + "个在招职位");
            e.addProperty("action", "");
            list.add(e);
        }
        JsonObject model = new JsonObject();
        model.addProperty("title", "热门企业");
        model.add("enterpriseList", list);
        return model;
    }
}
