package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * The older generation's common layer: the Lego client action log upload (a zip of log lines as the multipart
 * file "logfile"); the client counts the upload done when the body is the text "true". The app config (start
 * ads, popups with their picture on the static host, system tips, AR list) for a role, read by ShowAdInstance, and the AR campaign list.
 * The older sign-in (UserInstance): the employer's login reads the mobile back from the app's encoding
 * (MidavikEncodeUtil's DES) and opens a session whose token comes back as the cookie bps (the seeker's, PPS, is in
 * OldSeekerRoutes); the employer's company info is asked with that cookie; loginOut ends either.
 * The employer's SMS login code (a plain stand-in). The version check (AppUpdateInstance) answers version 9.0.0 as a
 * prompted update, with the industry, filter, city and job dictionaries; the location (LocationUtils) is the nearest
 * city of the data file, the IP's city its ipCityId; a push registration id is taken when not empty; the base and start
 * points are kept with the trace logs; no A/B test runs; either side's auto-talk switch is kept for the session's user.
 */
public final class OldCommonRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        Routes.Handler logUpload = (req, s) -> {
            byte[] zip = req.files.get("logfile");
            return Reply.raw("text/plain", zip != null && zip.length > 0 ? "true" : "false");
        };
        r.on("api.lego.example", "/v1/blood", logUpload);
        r.on("api.lego.example", "/v1/coke", logUpload);
        r.on("app.recruit.example", "/appconfig/getConfigData", (req, s) -> {
            // one start ad for the asking role, shown from an hour ago until a day from now, up to three times
            long now = System.currentTimeMillis();
            JsonObject ad = new JsonObject();
            ad.addProperty("id", "ad1");
            ad.addProperty("role", req.str("role", ""));
            ad.addProperty("purl", "https://app.recruitstatic.example/ad/start.png");
            ad.addProperty("turl", "https://event.recruit.example/h5/ad.html");
            ad.addProperty("flag", 1);
            ad.addProperty("countLimit", 3);
            ad.addProperty("startTime", now - 3600000L);
            ad.addProperty("timeLimit", now + 86400000L);
            JsonObject tip = new JsonObject();
            tip.addProperty("role", req.str("role", ""));
            tip.addProperty("word", "系统维护通知");
            // one popup for the asking role (its picture from the static host), times in seconds
            JsonObject popup = new JsonObject();
            popup.addProperty("id", "pop1");
            popup.addProperty("role", req.str("role", ""));
            popup.addProperty("purl", "https://static.example/img/popup.png");
            popup.addProperty("turl", "https://event.recruit.example/h5/popup.html");
            popup.addProperty("showTab", 0);
            popup.addProperty("startTime", now / 1000 - 3600);
            popup.addProperty("endTime", now / 1000 + 86400);
            JsonObject data = new JsonObject();
            data.add("openLogo", list(ad));
            data.add("openLogoV2", new JsonArray());
            data.add("activityPopup", list(popup));
            data.add("systemTip", list(tip));
            data.add("arList", new JsonArray());
            JsonObject body = new JsonObject();
            body.addProperty("rt", 0);
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("data", data);
            return Reply.json(body);
        });
        // the AR campaigns, one page
        r.on("app.recruit.example", "/appconfig/getARActivityList", (req, s) -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject ar = new JsonObject();
            ar.addProperty("activityId", "ar1");
            ar.addProperty("name", "扫一扫找工作");
            ar.addProperty("des", "扫描海报领取面试机会");
            ar.addProperty("role", "client");
            ar.addProperty("hotLine", "400-000-0000");
            ar.addProperty("adWords", "AR招聘季");
            ar.addProperty("turl", "https://event.recruit.example/h5/ar1.html");
            ar.addProperty("startTime", now - 3600);
            ar.addProperty("endTime", now + 86400);
            JsonObject page = new JsonObject();
            page.addProperty("hasNext", false);
            page.add("ar", list(ar));
            return page;
        });
        // the city whose centre is nearest the given point
        r.on("app.recruit.example", "/appconfig/getLocationV2", (req, s) -> {
            double lat = Double.parseDouble(req.str("latitude", "0")), lon = Double.parseDouble(req.str("longitude", "0"));
            JsonObject best = null;
            for (JsonElement e : s.arr("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (best == null || Jobs.distance(c, lat, lon) < Jobs.distance(best, lat, lon)) best = c;
            }
            JsonObject city = new JsonObject();
            city.addProperty("cityId", best.get("id").getAsString());
            city.addProperty("cityName", best.get("name").getAsString());
            return city;
        });
        // the push registration id of a device; an empty id is refused
        r.on("/app/passport/postRegistrationID", (req, s) -> {
            if (req.str("rid", "").isEmpty()) throw new Reply.Fail(1, "registration id missing");
            return null;
        });
        // the version check: a newer version, prompted (not forced)
        r.on("app.recruit.example", "/appconfig/getVersion", (req, s) -> {
            JsonObject version = new JsonObject();
            version.addProperty("updateLevel", 2);
            version.addProperty("latestVersion", "9.0.0");
            version.addProperty("featureWord", "新版本更稳定");
            version.addProperty("lastAppURL", "https://download.recruit.example/app-9.0.0.apk");
            // a dictionary block the client stores: the industries, two levels
            version.add("newIndustry", levels(new String[][]{{"1", "互联网", "101", "电子商务"}, {"1", "互联网", "102", "网络游戏"}, {"2", "金融", "201", "银行"}}));
            // and the filters' block: the work-type, work-experience and degree wheels of the employer's job post read it
            JsonArray filters = new JsonArray();
            for (String[] row : FILTERS) {
                JsonObject o = new JsonObject();
                o.addProperty("l1Id", Integer.parseInt(row[1]));
                o.addProperty("l1Name", row[2]);
                o.addProperty("l1Pinyin", row[0]);
                filters.add(o);
            }
            version.add("filterDB", block(filters));
            // the cities (province, city, district; a city's id as in the data file), the hot cities and the jobs (class, group, job) the pickers read
            version.add("locationDB", levels(LOCATIONS));
            version.add("hotLocationDB", levels(new String[][]{{"1", "北京", "1", "北京"}, {"3", "广东", "4", "广州"}}));
            version.add("newPosition", levels(POSITIONS));
            // the skill levels (id, name) the skill editor's 掌握程度 picker offers
            JsonArray levelRows = new JsonArray();
            for (String[] row : new String[][]{{"1", "一般"}, {"2", "良好"}, {"3", "熟练"}, {"4", "精通"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(row[0]));
                o.addProperty("name", row[1]);
                levelRows.add(o);
            }
            version.add("level", block(levelRows));
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.addProperty("data", version.toString());
            return Reply.json(body);
        });
        // the IP's city: every caller is on this machine, which the data file places in ipCityId
        r.on("/appconfig/getLocationIp", (req, s) -> {
            JsonObject body = ipCity(s);
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            return Reply.json(body);
        });
        r.on("/appconfig/getLocationIps", (req, s) -> {
            JsonObject data = new JsonObject();
            data.add("local", ipCity(s));
            return data;
        });
        // the base points and the start (enter) point of PushPointUtil (one JSON text in params), kept with the trace logs
        for (String point : new String[]{"pushBasePointer", "pushEnterPointer"}) {
            r.on("/appconfig/" + point, (req, s) -> {
                if (req.str("params", "").isEmpty()) throw new Reply.Fail(1, "params missing");
                JsonObject points = new JsonObject();
                points.addProperty(point, req.str("params"));
                s.traces.add(points);
                return "";
            });
        }
        // the A/B groups of a device (p0), role and user (p2): no test runs here, so no dispatcher route is
        // redirected and the client keeps its own
        r.on("/qy/getABResult", (req, s) -> new JsonArray());
        // the auto-talk switch of either side's settings (1 on, 0 off), kept for the session's user
        r.on("/myapi/setAutoTalkFlag", (req, s) -> {
            State.User user = req.needUser();
            user.bag.addProperty("autoTalkFlag", "1".equals(req.str("autoTalkFlag")));
            JsonObject info = new JsonObject();
            info.addProperty("name", user.name);
            info.add("autoTalkFlag", user.bag.get("autoTalkFlag"));
            return info;
        });
        // the employer's SMS login code (the mobile DES-encoded as for the login): a plain stand-in, any code signs in
        r.on("/app/passport/sendMsgBoss", (req, s) -> {
            phone(req.str("rsaMobile", ""));
            return "";
        });
        r.on("/app/passport/companyLogin", (req, s) -> login(req, s, "bps"));
        r.on("/app/passport/loginOut", (req, s) -> {
            s.closeSession(cookie(req, "PPS"));
            s.closeSession(cookie(req, "bps"));
            return null;
        });
        r.on("/qy/getBUserInfo", (req, s) -> {
            State.User user = session(req, s, "bps");
            JsonObject company = new JsonObject();
            JsonObject first = s.arr("companies").get(0).getAsJsonObject();
            company.addProperty("comId", first.get("id").getAsString());
            company.addProperty("comName", first.get("name").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("nickname", user.name);
            info.addProperty("mobile", user.phone);
            info.addProperty("position", "HR");
            info.addProperty("talkFlag", "0");
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("company", company);
            body.add("userInfo", info);
            body.addProperty("hasJob", false);
            body.addProperty("isCompFinished", true);
            body.addProperty("isUserFinished", true);
            return Reply.json(body);
        });
    }

    /** The version check's filters: kind, id, name (the employer's job keeps the names of the ids it is posted with). */
    private static final String[][] FILTERS = {{"工作年限", "1", "1年以下"}, {"工作年限", "2", "1-3年"}, {"工作年限", "3", "3-5年"},
            {"工作年限", "4", "5年以上"}, {"工作年限", "5", "不限"}, {"工作年限", "6", "应届生"}, {"学历要求", "3", "高中"}, {"学历要求", "4", "大专"},
            {"学历要求", "5", "本科"}, {"学历要求", "6", "硕士"}, {"学历要求", "7", "不限"}, {"工作性质", "1", "全职"}, {"工作性质", "2", "实习"}};

    /** The name of a filter's id, "" if it has none. */
    static String filterName(String kind, String id) {
        for (String[] row : FILTERS) if (row[0].equals(kind) && row[1].equals(id)) return row[2];
        return "";
    }

    /** The id of a filter's name, 0 if it has none. */
    static int filterId(String kind, String name) {
        for (String[] row : FILTERS) if (row[0].equals(kind) && row[2].equals(name)) return Integer.parseInt(row[1]);
        return 0;
    }

    /** The version check's jobs: class (the data file's category), group, job (its position); an employer's job keeps the ids it is posted with. */
    static final String[][] POSITIONS = {{"101", "技术", "1011", "软件开发", "10101", "Android开发"},
            {"101", "技术", "1011", "软件开发", "10102", "Java开发"}, {"101", "技术", "1011", "软件开发", "10103", "测试工程师"},
            {"102", "销售", "1021", "销售业务", "10201", "销售代表"}, {"102", "销售", "1021", "销售业务", "10202", "大客户销售"},
            {"102", "销售", "1021", "销售业务", "10203", "电话销售"},
            {"103", "运营", "1031", "运营业务", "10301", "新媒体运营"}, {"103", "运营", "1031", "运营业务", "10302", "用户运营"},
            {"103", "运营", "1031", "运营业务", "10303", "仓库管理"}, {"104", "设计", "1041", "设计业务", "10401", "UI设计"},
            {"104", "设计", "1041", "设计业务", "10402", "平面设计"}, {"104", "设计", "1041", "设计业务", "10403", "交互设计"}};

    /** The name of a job, group or class of the version check, "" if none has the id. */
    static String positionName(String id) {
        for (String[] row : POSITIONS) for (int i = 4; i >= 0; i -= 2) if (row[i].equals(id)) return row[i + 1];
        return "";
    }

    /** The version check's cities: province, city (its id as in the data file), district. */
    static final String[][] LOCATIONS = {{"1", "北京", "1", "北京", "101", "朝阳"}, {"1", "北京", "1", "北京", "102", "海淀"},
            {"2", "上海", "2", "上海", "201", "浦东"}, {"3", "广东", "4", "广州", "311", "天河"},
            {"3", "广东", "4", "广州", "312", "越秀"}, {"3", "广东", "5", "深圳", "321", "南山"}};

    /** A dictionary block: its rows of l1Id, l1Name, l2Id, l2Name (and l3Id, l3Name). */
    private static JsonObject levels(String[][] rows) {
        JsonArray data = new JsonArray();
        for (String[] row : rows) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < row.length; i += 2) {
                o.addProperty("l" + (i / 2 + 1) + "Id", Integer.parseInt(row[i]));
                o.addProperty("l" + (i / 2 + 1) + "Name", row[i + 1]);
            }
            data.add(o);
        }
        return block(data);
    }

    /** A dictionary block the client stores: its version and rows. */
    private static JsonObject block(JsonArray data) {
        JsonObject block = new JsonObject();
        block.addProperty("version", "2");
        block.add("data", data);
        return block;
    }

    private static JsonArray list(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    /** The employer's sign-in. p2 "0": mobile and password; p2 "4": mobile and SMS code in p3. */
    private static Reply login(Req req, State s, String cookie) {
        String mobile = decode(req.str("encodingMobile", ""));
        boolean byCode = "4".equals(req.str("p2", ""));
        JsonObject body = new JsonObject();
        if (mobile.isEmpty() || req.str(byCode ? "p3" : "encodingPassword", "").isEmpty()) {
            body.addProperty("code", 1);
            body.addProperty("msg", "账号或密码错误");
            return Reply.json(body);
        }
        State.User user = s.userFor(mobile);
        body.addProperty("code", 0);
        body.addProperty("msg", "");
        body.addProperty("uid", String.valueOf(user.uid));
        body.addProperty("newImToken", ImRoutes.imToken(user, 53, 7776000).get("token").getAsString());
        body.addProperty("infoFlag", 1);
        return Reply.json(body).header("Set-Cookie", cookie + "=\"" + s.openSession(user) + "\"; Path=/");
    }

    /** A text as MidavikEncodeUtil encodes it (DES, ECB, PKCS5 under its key, then Base64), read back; "" if it is not. */
    static String decode(String des) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec("midavik!".getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(des)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The mobile of an encoded field, refused when it is no mobile number. */
    static String phone(String des) {
        String phone = decode(des);
        if (!phone.matches("1\\d{10}")) throw new Reply.Fail(1, "手机号码格式不正确");
        return phone;
    }

    /** The data file's ipCityId as LocationIpBean reads it, its province from the version check's dictionary. */
    private static JsonObject ipCity(State s) {
        String id = s.data.get("ipCityId").getAsString();
        JsonObject city = new JsonObject();
        city.addProperty("id", id);
        city.addProperty("name", Jobs.cityName(s, id));
        for (String[] row : LOCATIONS) if (row[2].equals(id)) city.addProperty("pid", row[0]);
        city.addProperty("fullpath", city.has("pid") ? city.get("pid").getAsString() + "," + id : id);
        return city;
    }

    private static State.User session(Req req, State s, String name) {
        State.User user = s.userOf(cookie(req, name));
        if (user == null) throw new Reply.Fail(-100, "请先登录");
        return user;
    }

    /** A cookie the older app sends (PPS quoted, bps plain). */
    private static String cookie(Req req, String name) {
        String header = req.header("cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1].replace("\"", "");
        }
        return null;
    }
}
