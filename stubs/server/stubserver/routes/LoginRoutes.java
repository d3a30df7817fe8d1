package stubserver.routes;

import com.google.gson.JsonObject;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

/**
 * Sign-in, a plain stand-in for the passport service: an SMS code request answers success; a sign-in with any
 * well-formed phone number (11 digits starting with 1) and code (4 to 6 digits), an account and password, a carrier
 * token or a WeChat/QQ code opens a session for that user. The session token is the PPU the app sends back.
 * Then the user's identity (GetUserIdentityTask, UpdateUserIdentityTask). The passport paths take their fields as
 * a form, a JSON body or the app's hbody alike.
 */
public final class LoginRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/passport/sms/send", (req, s) -> {
            String phone = phone(req);
            s.smsCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
            return new JsonObject();
        });
        r.on("/passport/login/phone", (req, s) -> {
            String phone = phone(req);
            if (!req.str("code", "").matches("\\d{4,6}")) throw new Reply.Fail(2, "验证码错误");
            return signIn(s, s.userFor(phone));
        });
        r.on("/passport/login/account", (req, s) -> {
            String account = req.str("account", "");
            if (account.isEmpty() || req.str("password", "").isEmpty()) throw new Reply.Fail(3, "账号或密码错误");
            // an account that is a phone number signs in as that phone's user
            String phone = account.matches("1\\d{10}") ? account : "199" + String.format("%08d", Math.abs(account.hashCode()) % 100000000);
            return signIn(s, s.userFor(phone));
        });
        // carrier one-tap, WeChat and QQ: the token or code stands for the data file's phone number
        r.on("/passport/login/gateway", (req, s) -> thirdParty(req, s, "token"));
        r.on("/passport/login/wechat", (req, s) -> thirdParty(req, s, "code"));
        r.on("/passport/login/qq", (req, s) -> thirdParty(req, s, "code"));
        r.on("/passport/logout", (req, s) -> {
            s.closeSession(req.header("ppu"));
            return null;
        });
        r.on("/nhrbasicdata/api/getUserIdentity", (req, s) -> {
            JsonObject out = new JsonObject();
            out.add("userInfo", userInfo(req.needUser()));
            return out;
        });
        r.on("/nhrbasicdata/api/updateUserIdentity", (req, s) -> {
            req.needUser().obj("profile").addProperty("userIdentity", req.num("userIdentity", 1));
            return "";
        });
    }

    private static String phone(Req req) {
        String phone = req.str("phone", req.str("mobile", ""));
        if (!phone.matches("1\\d{10}")) throw new Reply.Fail(1, "请输入正确的手机号");
        return phone;
    }

    private static Object thirdParty(Req req, State s, String field) {
        if (req.str(field, "").isEmpty()) throw new Reply.Fail(4, "授权失败");
        return signIn(s, s.userFor(s.obj("login").get("thirdPartyPhone").getAsString()));
    }

    private static JsonObject signIn(State s, State.User user) {
        boolean fresh = !user.bag.has("profile");
        user.obj("profile");
        JsonObject out = new JsonObject();
        out.addProperty("ppu", s.openSession(user));
        out.addProperty("uid", user.uid);
        out.addProperty("phone", user.phone);
        out.addProperty("isreg", fresh ? 1 : 0);
        return out;
    }

    /** What the app keeps of the user; hasResume is "1" once a resume is saved (ResumeRoutes keeps it in bag). */
    static JsonObject userInfo(State.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", String.valueOf(user.uid));
        info.addProperty("phone", user.phone);
        info.addProperty("name", user.name);
        info.addProperty("hasResume", user.bag.has("resume") ? "1" : "0");
        info.addProperty("photo", user.bag.has("resume") && user.obj("resume").has("picUrl") ? user.obj("resume").get("picUrl").getAsString() : "");
        JsonObject profile = user.obj("profile");
        info.addProperty("userIdentity", profile.has("userIdentity") ? profile.get("userIdentity").getAsInt() : 1);
        return info;
    }
}
