package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * The job detail (DetailTask, at the dataUrl the list cards give; with the company's album), collecting a job (DetailCollectTask) and the
 * start of a chat with its publisher (ImPreCheck): the talk is kept in the user's talks and the answer's action
 * opens the chat.
 */
public final class DetailRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/nhrappdetail/api/detail", (req, s) -> {
            JsonObject job = job(req, s, req.str("infoid", req.str("infoId")));
            JsonObject company = s.company(job.get("companyId").getAsString());
            String id = job.get("id").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("infoId", id);
            out.addProperty("cateId", job.get("cateId").getAsString());
            out.addProperty("tjfrom", "stubserver");
            out.addProperty("routeAction", Jobs.detailAction(job));

            JsonArray info = new JsonArray();
            JsonObject title = new JsonObject();
            title.addProperty("title", job.get("title").getAsString());
            title.addProperty("salary", Jobs.salary(job));
            title.addProperty("unit", "/月");
            title.addProperty("workAddress", Jobs.cityName(s, job.get("cityId").getAsString()) + "·" + job.get("district").getAsString());
            title.addProperty("yearsOfWorking", job.get("experience").getAsString());
            title.addProperty("educationRequired", job.get("education").getAsString());
            title.addProperty("employeeSize", company.get("size").getAsString());
            title.add("jobIcon", new JsonArray());
            info.add(part("jobTitleInfo", title));

            JsonObject publisher = new JsonObject();
            publisher.addProperty("name", job.get("hrName").getAsString());
            publisher.addProperty("post", job.get("hrTitle").getAsString());
            publisher.addProperty("iconUrl", "");
            publisher.addProperty("liveness", "今日活跃");
            publisher.addProperty("companyAlias", company.get("shortName").getAsString());
            publisher.addProperty("action", "");
            info.add(part("jobPublisherInfo", publisher));

            JsonObject detail = new JsonObject();
            detail.addProperty("title", "职位描述");
            detail.addProperty("text", job.get("description").getAsString());
            detail.addProperty("rowAmount", -1);
            JsonArray welfare = new JsonArray();
            for (JsonElement w : job.getAsJsonArray("welfare")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("title", w.getAsString());
                tag.addProperty("highlight", 0);
                welfare.add(tag);
            }
            detail.add("welfareTag", welfare);
            info.add(part("jobDetailInfo", detail));

            JsonObject companyInfo = new JsonObject();
            companyInfo.addProperty("name", company.get("name").getAsString());
            companyInfo.addProperty("logoUrl", "");
            companyInfo.addProperty("employeeSize", company.get("size").getAsString());
            companyInfo.addProperty("industry", company.get("industry").getAsString());
            companyInfo.addProperty("action", "");
            JsonObject address = new JsonObject();
            address.addProperty("address", job.get("address").getAsString());
            JsonObject map = new JsonObject();
            map.addProperty("lat", job.get("lat").getAsString());
            map.addProperty("lon", job.get("lon").getAsString());
            map.addProperty("address", job.get("address").getAsString());
            map.addProperty("companyName", company.get("name").getAsString());
            map.addProperty("jobTitle", job.get("title").getAsString());
            map.addProperty("title", "工作地址");
            address.addProperty("action", Jobs.action("/cjob/jobDetailMap", map));
            address.addProperty("mapUrl", "");
            companyInfo.add("workAddress", address);
            info.add(part("companyInfo", companyInfo));

            // the company's album: two pictures on the strip, the full album of three behind "more"
            JsonObject environment = new JsonObject();
            environment.addProperty("title", "公司环境");
            environment.addProperty("companyName", company.get("name").getAsString());
            JsonArray all = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                JsonObject pic = new JsonObject();
                pic.addProperty("type", "image");
                pic.addProperty("url", "https://img.example/" + job.get("companyId").getAsString() + "/env" + i + ".jpg");
                all.add(pic);
            }
            JsonArray order = new JsonArray();
            order.add(all.get(0));
            order.add(all.get(1));
            environment.add("order", order);
            environment.add("all", all);
            info.add(part("environment", environment));

            JsonObject risk = new JsonObject();
            risk.addProperty("title", "安全提示");
            risk.addProperty("text", "求职中如遇收取费用、扣押证件等情况，请提高警惕并举报。");
            info.add(part("riskTips", risk));
            out.add("info", info);

            JsonObject basic = new JsonObject();
            basic.addProperty("isShowCollection", true);
            basic.addProperty("isCollected", req.user != null && req.user.list("collections").contains(new JsonPrimitive(id)));
            boolean talked = req.user != null && req.user.obj("talks").has(job.get("hrId").getAsString());
            basic.addProperty("imStatus", talked ? "1" : "0");
            basic.addProperty("imBtnContent", talked ? "继续沟通" : "立即沟通");
            basic.addProperty("headBackgroundImage", "");
            out.add("detailBasic", basic);

            JsonObject share = new JsonObject();
            share.addProperty("type", "url");
            share.addProperty("extshareto", "WEIXIN,FRIENDS");
            share.addProperty("pageType", "detail");
            share.addProperty("normalShare", true);
            JsonObject shareData = new JsonObject();
            shareData.addProperty("url", "https://m.jobsite.example/job/" + id);
            shareData.addProperty("title", job.get("title").getAsString() + " " + Jobs.salary(job));
            shareData.addProperty("content", company.get("name").getAsString());
            shareData.addProperty("picUrl", "");
            share.add("data", shareData);
            out.add("share", share);
            return out;
        });
        r.on("/nhrappdetail/api/collect", (req, s) -> {
            State.User user = req.needUser();
            JsonPrimitive id = new JsonPrimitive(job(req, s, req.str("infoId")).get("id").getAsString());
            JsonArray collections = user.list("collections");
            boolean collect = req.num("type", 1) == 1;
            if (collect && !collections.contains(id)) collections.add(id);
            if (!collect) collections.remove(id);
            JsonObject out = new JsonObject();
            out.addProperty("collectCode", 1);
            out.addProperty("message", collect ? "收藏成功" : "已取消收藏");
            return out;
        });
        r.on("/im/preCheck", (req, s) -> {
            State.User user = req.needUser();
            JsonObject job = job(req, s, req.str("infoId"));
            String hrId = job.get("hrId").getAsString();
            JsonObject talks = user.obj("talks");
            boolean fresh = !talks.has(hrId);
            if (fresh) {
                JsonObject talk = new JsonObject();
                talk.addProperty("hrId", hrId);
                talk.addProperty("infoId", job.get("id").getAsString());
                talk.addProperty("hrName", job.get("hrName").getAsString());
                talk.add("messages", new JsonArray());
                talks.add(hrId, talk);
            }
            JsonObject session = new JsonObject();
            session.addProperty("toChatId", hrId);
            session.addProperty("toSource", 2);
            session.addProperty("senderChatId", String.valueOf(user.uid));
            session.addProperty("senderSource", 1);
            session.addProperty("newSession", fresh);
            JsonObject data = new JsonObject();
            data.addProperty("userMB", hrId);
            data.addProperty("userSource", 2);
            data.addProperty("sessionInfo", session.toString());
            JsonObject out = new JsonObject();
            out.addProperty("successFlag", true);
            out.addProperty("action", Jobs.action("/cim/chatDetail", data));
            out.addProperty("msg", req.num("autoHello", 1) == 2 ? "已关闭自动打招呼" : "");
            out.add("sessionInfo", session);
            return out;
        });
    }

    private static JsonObject part(String type, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(type, value);
        return o;
    }

    static JsonObject job(Req req, State s, String id) {
        JsonObject job = id == null ? null : s.jobs.get(id);
        if (job == null) throw new Reply.Fail(404, "职位不存在或已下线");
        return job;
    }
}
