package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;

/**
 * The certification center (authcenter): the user's certification list, face orders and their
 * state, bank card and corporate account certification, cancelling the real-name certification
 * and the appeal uploads. Its answers carry the items under "body" ({"code","msg","body"}), as the
 * certify SDK reads them; a face order passes once its state is asked for.
 */
public final class CertifyRoutes implements Routes.Area {
    private int next = 1;

    @Override
    public void register(Routes r) {
        r.on("/authcenter/authlist", (req, s) -> {
            req.needUser();
            JsonArray list = new JsonArray();
            list.add(item("3", "人脸认证"));
            list.add(item("7", "银行卡认证"));
            list.add(item("700", "对公账号认证"));
            JsonObject result = new JsonObject();
            result.add("list", list);
            return body(result);
        });
        r.on("/authcenter/faceauth/auth", (req, s) -> {
            int n = next++;
            JsonObject order = new JsonObject();
            order.addProperty("faceType", "faceapp");
            order.addProperty("orderId", "FO" + n);
            order.addProperty("aliyunOrderNo", "AO" + n);
            order.addProperty("faceppToken", "FT" + n);
            order.addProperty("name", req.str("name", ""));
            order.addProperty("identityCard", req.str("identityCard", ""));
            order.addProperty("tuid", String.valueOf(req.needUser().uid));
            return body(order);
        });
        r.on("/authcenter/faceauth/getAuthState", (req, s) -> {
            req.needUser();
            JsonObject state = new JsonObject();
            state.addProperty("authState", 1);
            state.addProperty("doubt", 0);
            state.addProperty("isAuth", true);
            return body(state);
        });
        r.on("/authcenter/bank/getCaptcha", (req, s) -> {
            if (!req.str("mobile", "").matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
            JsonObject captcha = new JsonObject();
            captcha.addProperty("rid", "R" + next++);
            return body(captcha);
        });
        r.on("/authcenter/bank/auth", (req, s) -> {
            if (req.str("rid", "").isEmpty() || !req.str("code", "").matches("\\d{4,6}")) return fail(2, "验证码错误");
            return body(new JsonObject());
        });
        r.on("/authcenter/pubaccount/banklist", (req, s) -> {
            JsonArray banks = new JsonArray();
            banks.add(bank("1", "中国工商银行", "gongshang"));
            banks.add(bank("2", "中国建设银行", "jianshe"));
            banks.add(bank("3", "招商银行", "zhaoshang"));
            JsonObject out = envelope();
            out.add("body", banks);
            return Reply.json(out);
        });
        r.on("/authcenter/pubaccount/fillInfo", (req, s) -> body(new JsonObject()));
        r.on("/authcenter/pubaccount/submitverify", (req, s) -> body(new JsonObject()));
        r.on("/authcenter/pubaccount/backfill", (req, s) -> body(new JsonObject()));
        r.on("/authcenter/cancelAuth/cancelByErYaoSu", (req, s) -> fail(0, "已取消实名认证"));
        r.on("/authcenter/feedback/getWord", (req, s) -> {
            JsonObject word = new JsonObject();
            word.addProperty("word", "1234");
            word.addProperty("music", 1);
            word.addProperty("oid", "O" + next++);
            return body(word);
        });
        r.on("/authcenter/feedback/uploadImg", (req, s) -> {
            JsonObject image = new JsonObject();
            image.addProperty("url", "https://storage.example/certify/" + next++ + ".jpg");
            return body(image);
        });
        r.on("/authcenter/feedback/upload", (req, s) -> {
            JsonObject state = new JsonObject();
            state.addProperty("authState", 0);
            return body(state);
        });
    }

    private static JsonObject envelope() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        return out;
    }

    private static Reply body(JsonObject item) {
        JsonObject out = envelope();
        out.add("body", item);
        return Reply.json(out);
    }

    private static Reply fail(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return Reply.json(out);
    }

    private static JsonObject item(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("state", 0);
        return o;
    }

    private static JsonObject bank(String id, String name, String pinyin) {
        JsonObject o = item(id, name);
        o.addProperty("pinyin", pinyin);
        return o;
    }
}
