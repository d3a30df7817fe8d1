package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Routes;
import stubserver.State;

/**
 * The visitor home (GetSimpleHotCateTask, GetNewSimpleJobListTask, GetSimpleJobListTask), the home of a signed-in
 * user (GetUserTargetCateListTask, GetHomeJobListInfoTask, GetJobListFilterConfig), cities (GetSelectCityListTask,
 * Get58CityInfoTask), the "mine" page config (MineMainCenterTask), popups (GetHomePopAllConfigTask,
 * PostPopShowMarkTask), the list's banners, its job exposure log and short links (SmsJumpRouterTask).
 */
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
        r.on("/nhrapphomepage/api/targetCate", (req, s) -> {
            // one tab per expected job of the user's resume (ResumeRoutes), else per category
            JsonArray tabs = new JsonArray();
            String cityId = req.str("cityId", "1");
            JsonArray intentions = req.user != null && req.user.bag.has("resume")
                    ? req.user.obj("resume").getAsJsonArray("targetJobs") : new JsonArray();
            if (intentions.size() > 0) {
                for (JsonElement e : intentions) {
                    JsonObject t = e.getAsJsonObject();
                    tabs.add(label(s, str(t, "targetAreaID", cityId), str(t, "cateId", ""), str(t, "targetCateName", "")));
                }
            } else {
                for (JsonElement e : s.arr("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    tabs.add(label(s, cityId, c.get("id").getAsString(), c.get("name").getAsString()));
                }
            }
            JsonObject out = new JsonObject();
            out.add("cateList", tabs);
            out.add("propertyList", s.arr("filters"));
            return out;
        });
        r.on("/nhrbasicdata/api/filterProperty", (req, s) -> {
            JsonObject out = new JsonObject();
            out.addProperty("title", "筛选");
            out.add("propertyList", s.arr("filters"));
            return out;
        });
        r.on("/nhrapphomepage/api/jobList", (req, s) -> {
            String types = req.str("type", "getInfoList");
            JsonObject tags = req.params.has("tagParams") && req.params.get("tagParams").isJsonObject()
                    ? req.params.getAsJsonObject("tagParams") : new JsonObject();
            String tab = tags.has("subTab") ? tags.getAsJsonArray("subTab").get(0).getAsJsonObject().get("tagId").getAsString() : "1";
            String cate = req.str("dispcateid");
            // the "nearby" tab (2) is not bound to the city: the jobs nearest the location come first
            String city = "2".equals(tab) ? null : req.str("cityId");
            List<JsonObject> jobs = Jobs.find(s, j -> Jobs.is(j, "cateId", cate) && Jobs.is(j, "cityId", city) && Jobs.matches(j, tags));
            if ("2".equals(tab) && req.params.has("lat")) {
                double lat = req.params.get("lat").getAsDouble(), lon = req.params.get("lon").getAsDouble();
                jobs.sort((a, b) -> Double.compare(Jobs.distance(a, lat, lon), Jobs.distance(b, lat, lon)));
            } else if ("3".equals(tab)) {
                jobs.sort((a, b) -> b.get("publishDate").getAsString().compareTo(a.get("publishDate").getAsString()));
            }
            JsonObject out = new JsonObject();
            if (types.contains("getInfoList")) {
                JsonObject list = Jobs.page(s, jobs, Math.max(1, req.num("page", 1)), "recommend");
                // where the list's exposure log goes
                JsonObject traceLog = new JsonObject();
                traceLog.addProperty("open", "1");
                traceLog.addProperty("pid", "home-" + cate + "-" + tab);
                traceLog.addProperty("pagetype", "index");
                traceLog.addProperty("targeturl", "https://api.example/nhrapphomepage/api/jobExposure");
                list.add("traceLog", traceLog);
                out.add("jobList", list);
            }
            if (types.contains("getSubTab")) out.add("subTab", s.arr("subTabs"));
            if (types.contains("getOperationList")) {
                // the banners above the list
                JsonObject banners = new JsonObject();
                banners.addProperty("datatype", "brandOperation");
                banners.add("listData", s.arr("banners"));
                JsonArray operations = new JsonArray();
                operations.add(banners);
                out.add("operationList", operations);
            }
            if (city != null && !city.isEmpty() && Jobs.cityName(s, city).isEmpty()) {
                JsonObject status = new JsonObject();
                status.addProperty("code", "-1");
                status.addProperty("contentMsg", "当前城市暂未开放");
                status.addProperty("btnMsg", "切换城市");
                status.addProperty("actionUrl", "ycchina://ycclient/cjob/citychoose");
                out.add("jobStatus", status);
            }
            return out;
        });
        r.on("/nhrapphomepage/api/jobExposure", (req, s) -> {
            // the exposure log: a gzip JSON array of records signed with its md5; asked without one, the records so far
            JsonArray logged = new JsonArray();
            if (!req.files.containsKey("file")) {
                for (JsonObject t : s.traces) if (t.has("exposure")) logged.addAll(t.getAsJsonArray("exposure"));
                return logged;
            }
            String content = new String(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(req.files.get("file"))).readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8);
            if (!LaunchRoutes.md5(content.getBytes(java.nio.charset.StandardCharsets.UTF_8)).equals(req.str("sign"))) throw new stubserver.Reply.Fail(400, "签名错误");
            JsonObject entry = new JsonObject();
            entry.add("exposure", com.google.gson.JsonParser.parseString(content));
            s.traces.add(entry);
            return null;
        });
        r.on("/nhrbasicdata/api/local/dispCityList", (req, s) -> {
            JsonArray all = new JsonArray(), hot = new JsonArray();
            for (JsonElement e : s.arr("cities")) {
                JsonObject c = city(e.getAsJsonObject());
                all.add(c);
                if (e.getAsJsonObject().get("hot").getAsBoolean()) hot.add(c);
            }
            JsonObject out = new JsonObject();
            out.add("dispCityList", all);
            out.add("hotDispCityList", hot);
            return out;
        });
        r.on("/nhrbasicdata/api/local/getLocalByLonLat", (req, s) -> {
            // the city whose centre is nearest
            double lat = Double.parseDouble(req.str("lat", "0")), lon = Double.parseDouble(req.str("lon", "0"));
            JsonObject best = null;
            for (JsonElement e : s.arr("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (best == null || Jobs.distance(c, lat, lon) < Jobs.distance(best, lat, lon)) best = c;
            }
            JsonObject out = city(best);
            out.addProperty("latitude", lat);
            out.addProperty("longitude", lon);
            return out;
        });
        r.on("/nhrbasicdata/api/getMineConfig", (req, s) -> s.obj("mineConfig"));
        r.on("/nhrpopweb/api/pop", (req, s) -> {
            // the popups the user has not marked as shown
            JsonArray shown = req.user == null ? new JsonArray() : req.user.list("popShown");
            JsonArray pops = new JsonArray();
            for (JsonElement p : s.arr("pops")) if (!shown.contains(p.getAsJsonObject().get("popId"))) pops.add(p);
            JsonObject out = new JsonObject();
            out.add("data", pops);
            return out;
        });
        r.on("/nhrpopweb/api/popshow", (req, s) -> {
            JsonArray shown = req.needUser().list("popShown");
            for (String id : req.str("popIds", "").replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!id.isEmpty() && !shown.contains(new com.google.gson.JsonPrimitive(Integer.parseInt(id)))) shown.add(Integer.parseInt(id));
            }
            return null;
        });
        r.on("/nhrtinyurlweb/api/getActionByTinyUrl", (req, s) -> {
            String tiny = req.str("tinyurl", "");
            JsonElement action = s.obj("tinyUrls").get(tiny.substring(tiny.lastIndexOf('/') + 1));
            if (action == null) throw new stubserver.Reply.Fail(404, "链接已失效");
            JsonObject out = new JsonObject();
            out.add("action", action);
            return out;
        });
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static JsonObject label(State s, String cityId, String cateId, String name) {
        JsonObject l = new JsonObject();
        l.addProperty("cityId", cityId);
        l.addProperty("cityName", Jobs.cityName(s, cityId));
        l.addProperty("cateId", cateId);
        l.addProperty("dispCateId", cateId);
        l.addProperty("tagName", name);
        l.addProperty("tagType", "cate");
        return l;
    }

    /** A city as CityBean and the city list read it. */
    private static JsonObject city(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("cityid", Integer.parseInt(c.get("id").getAsString()));
        o.addProperty("cityname", c.get("name").getAsString());
        o.addProperty("py", c.get("py").getAsString());
        o.addProperty("pyjx", c.get("pyjx").getAsString());
        o.addProperty("fullpath", c.get("fullpath").getAsString());
        o.addProperty("inOperation", true);
        return o;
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
