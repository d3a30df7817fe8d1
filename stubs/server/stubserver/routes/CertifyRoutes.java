package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * The certification center (authcenter): the user's certification list, face orders and their
 * state, bank card and corporate account certification, cancelling the real-name certification
 * and the appeal uploads. Its answers carry the items under "body" ({"code","msg","body"}), as the
 * certify SDK reads them. Each route serves the session's user and keeps what that user passed in
 * the user's "certify" record: a face order of the user passes when its state is first asked for (the
 * real name is then the order's name and identity card, unless another user holds that card: then
 * it fails with an appeal offered), an order for cancelling (faceAuthType 5) cancels it; an order
 * keeps the result it was given on later asks; a bank
 * card passes with a captcha the user asked for; a corporate account passes when the amount paid
 * into it is entered (no bank pays here: the amount is the account number's last four digits).
 */
public final class CertifyRoutes implements Routes.Area {
    private int next = 1;

    @Override
    public void register(Routes r) {
        r.on("/authcenter/authlist", (req, s) -> {
            JsonObject passed = certify(req.needUser()).getAsJsonObject("passed");
            JsonArray list = new JsonArray();
            list.add(item("3", "人脸认证", passed));
            list.add(item("7", "银行卡认证", passed));
            list.add(item("700", "对公账号认证", passed));
            JsonObject result = new JsonObject();
            result.add("list", list);
            return body(result);
        });
        r.on("/authcenter/faceauth/auth", (req, s) -> {
            JsonObject orders = certify(req.needUser()).getAsJsonObject("orders");
            int n = next++;
            // the client keys its AES encryption of the face images and video with the order id: 16 characters
            String orderId = String.format("FO%014d", n);
            JsonObject order = new JsonObject();
            order.addProperty("faceType", "faceapp");
            order.addProperty("orderId", orderId);
            order.addProperty("aliyunOrderNo", "AO" + n);
            order.addProperty("faceppToken", "FT" + n);
            order.addProperty("name", req.str("name", ""));
            order.addProperty("identityCard", req.str("identityCard", ""));
            order.addProperty("tuid", String.valueOf(req.needUser().uid));
            order.addProperty("faceAuthType", req.str("faceAuthType", ""));
            orders.add(orderId, order);
            return body(order);
        });
        r.on("/authcenter/faceauth/getAuthState", (req, s) -> {
            State.User user = req.needUser();
            JsonObject record = certify(user);
            JsonObject order = null;
            for (Map.Entry<String, JsonElement> e : record.getAsJsonObject("orders").entrySet()) {
                JsonObject o = e.getValue().getAsJsonObject();
                if (e.getKey().equals(req.str("orderId")) || o.get("aliyunOrderNo").getAsString().equals(req.str("aliyunOrderNo"))) order = o;
            }
            JsonObject passed = record.getAsJsonObject("passed");
            String failure = null;
            boolean doubt = false;
            if (order == null) {
                failure = "认证订单不存在";
            } else if (order.has("result")) {
                JsonObject result = order.getAsJsonObject("result");
                failure = result.has("refushReasonDesc") ? result.get("refushReasonDesc").getAsString() : null;
                doubt = result.get("doubt").getAsInt() == 1;
            } else if (order.get("identityCard").getAsString().isEmpty()) {
                failure = "身份信息不完整";
            } else if ("5".equals(order.get("faceAuthType").getAsString())) {
                // cancelling: the face of the real name the user holds
                if (!passed.has("3") || !order.get("identityCard").getAsString().equalsIgnoreCase(passed.getAsJsonObject("3").get("identityCard").getAsString())) {
                    failure = "与实名认证信息不符";
                } else {
                    passed.remove("3");
                }
            } else if (holder(s, order.get("identityCard").getAsString(), user) != null) {
                failure = "该身份证已被其他账号实名认证";
                doubt = true;
            } else {
                JsonObject realName = new JsonObject();
                realName.add("name", order.get("name"));
                realName.add("identityCard", order.get("identityCard"));
                passed.add("3", realName);
            }
            JsonObject state = new JsonObject();
            state.addProperty("authState", failure == null ? 1 : 0);
            state.addProperty("doubt", doubt ? 1 : 0);
            if (failure != null) state.addProperty("refushReasonDesc", failure);
            if (order != null && !order.has("result")) order.add("result", state.deepCopy());
            state.addProperty("isAuth", passed.has("3"));
            return body(state);
        });
        r.on("/authcenter/bank/getCaptcha", (req, s) -> {
            JsonObject captchas = certify(req.needUser()).getAsJsonObject("captchas");
            if (!req.str("mobile", "").matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
            JsonObject captcha = new JsonObject();
            captcha.addProperty("rid", "R" + next++);
            captchas.addProperty(captcha.get("rid").getAsString(), req.str("mobile"));
            return body(captcha);
        });
        r.on("/authcenter/bank/auth", (req, s) -> {
            JsonObject record = certify(req.needUser());
            JsonElement mobile = record.getAsJsonObject("captchas").get(req.str("rid", ""));
            if (mobile == null || !mobile.getAsString().equals(req.str("mobile")) || !req.str("code", "").matches("\\d{4,6}")) return fail(2, "验证码错误");
            if (req.str("name", "").isEmpty() || !req.str("identityCard", "").matches("\\d{17}[\\dXx]")
                    || !req.str("bankNo", "").matches("\\d{12,19}")) return fail(3, "信息填写有误");
            JsonObject card = new JsonObject();
            card.addProperty("name", req.str("name"));
            card.addProperty("bankNo", req.str("bankNo"));
            record.getAsJsonObject("passed").add("7", card);
            return body(new JsonObject());
        });
        r.on("/authcenter/pubaccount/banklist", (req, s) -> {
            JsonObject out = envelope();
            out.add("body", banks());
            return Reply.json(out);
        });
        r.on("/authcenter/pubaccount/fillInfo", (req, s) -> {
            // the corporate form as submitverify keeps it, empty before one is submitted
            JsonObject record = certify(req.needUser());
            return body(record.has("pubaccount") ? record.getAsJsonObject("pubaccount") : new JsonObject());
        });
        r.on("/authcenter/pubaccount/submitverify", (req, s) -> {
            JsonObject record = certify(req.needUser());
            if (req.str("accountName", "").length() < 2 || req.str("number", "").isEmpty() || req.str("bankBranchName", "").isEmpty()
                    || !req.str("accountNumber", "").matches("\\d{8,30}") || !isBank(req.str("bankId", ""))) {
                return fail(700001, "对公账户信息有误");
            }
            JsonObject account = new JsonObject();
            for (String key : new String[]{"accountName", "number", "accountNumber", "bankId", "bankName", "bankBranchName", "cityName"}) {
                account.addProperty(key, req.str(key, ""));
            }
            record.add("pubaccount", account);
            return body(new JsonObject());
        });
        r.on("/authcenter/pubaccount/backfill", (req, s) -> {
            JsonObject record = certify(req.needUser());
            if (!record.has("pubaccount")) return fail(700011, "请先提交对公账户信息");
            String number = record.getAsJsonObject("pubaccount").get("accountNumber").getAsString();
            if (!number.substring(number.length() - 4).equals(req.str("backFillCode"))) return fail(700010, "打款金额不正确");
            record.getAsJsonObject("passed").add("700", record.remove("pubaccount"));
            return body(new JsonObject());
        });
        r.on("/authcenter/cancelAuth/cancelByErYaoSu", (req, s) -> {
            // the name and the identity card's last four characters of the real name the user holds
            JsonObject passed = certify(req.needUser()).getAsJsonObject("passed");
            if (!passed.has("3")) return fail(1, "您尚未实名认证");
            JsonObject given = JsonParser.parseString(req.str("encryption", "{}")).getAsJsonObject();
            JsonObject realName = passed.getAsJsonObject("3");
            String card = realName.get("identityCard").getAsString();
            if (!realName.get("name").getAsString().equals(str(given, "name"))
                    || !card.substring(Math.max(0, card.length() - 4)).equalsIgnoreCase(str(given, "idCardSuffix"))) {
                return fail(1, "姓名或身份证号后四位不符");
            }
            passed.remove("3");
            return fail(0, "已取消实名认证");
        });
        r.on("/authcenter/feedback/getWord", (req, s) -> {
            JsonObject appeals = certify(req.needUser()).getAsJsonObject("appeals");
            JsonObject word = new JsonObject();
            word.addProperty("word", "1234");
            word.addProperty("music", 1);
            word.addProperty("oid", "O" + next++);
            appeals.add(word.get("oid").getAsString(), word.deepCopy());
            return body(word);
        });
        r.on("/authcenter/feedback/uploadImg", (req, s) -> {
            req.needUser();
            JsonObject image = new JsonObject();
            image.addProperty("url", "https://storage.example/certify/" + next++ + ".jpg");
            return body(image);
        });
        r.on("/authcenter/feedback/upload", (req, s) -> {
            // the video appeal, kept with the user's record until someone reviews it (no one here)
            JsonObject appeal = new JsonObject();
            for (String key : new String[]{"oid", "url", "cancelReason"}) appeal.addProperty(key, req.str(key, ""));
            certify(req.needUser()).getAsJsonObject("appeals").add(req.str("oid", "O" + next++), appeal);
            JsonObject state = new JsonObject();
            state.addProperty("authState", 0);
            return body(state);
        });
    }

    /** The user's certification record: face orders, captchas, what passed (by item id), a pending corporate account, appeals. */
    private static JsonObject certify(State.User user) {
        JsonObject record = user.obj("certify");
        for (String key : new String[]{"orders", "captchas", "passed", "appeals"}) {
            if (!record.has(key)) record.add(key, new JsonObject());
        }
        return record;
    }

    /** Another user whose real name is this identity card, or null. */
    private static State.User holder(State s, String identityCard, State.User user) {
        for (State.User other : s.usersByPhone.values()) {
            JsonElement realName = other == user || !other.bag.has("certify") ? null : certify(other).getAsJsonObject("passed").get("3");
            if (realName != null && realName.getAsJsonObject().get("identityCard").getAsString().equalsIgnoreCase(identityCard)) return other;
        }
        return null;
    }

    private static boolean isBank(String id) {
        for (JsonElement bank : banks()) {
            if (bank.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    private static JsonArray banks() {
        JsonArray banks = new JsonArray();
        banks.add(bank("1", "中国工商银行", "gongshang"));
        banks.add(bank("2", "中国建设银行", "jianshe"));
        banks.add(bank("3", "招商银行", "zhaoshang"));
        return banks;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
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

    private static JsonObject item(String id, String name, JsonObject passed) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("state", passed != null && passed.has(id) ? 1 : 0);
        return o;
    }

    private static JsonObject bank(String id, String name, String pinyin) {
        JsonObject o = item(id, name, null);
        o.addProperty("pinyin", pinyin);
        return o;
    }
}
