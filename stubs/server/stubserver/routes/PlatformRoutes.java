package stubserver.routes;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.Reply;
import stubserver.Routes;

/**
 * Platform downloads: the upgrade APKs of the version list (download.recruit.example/app/<version>.apk) and the
 * hotfix patches the patch configs name (static.patchhost.example/hotfix/<name>); each file is the text
 * "file:" + its path (data.json's patch md5 is that text's). Share pictures (static.example/img/<name>) and the
 * older start's ad pictures (app.recruitstatic.example/ad/<name>): a 1x1 PNG.
 * WeChat's OAuth (WXCallBack): a code gives a token and
 * an openid, the token gives that user's info (answers as WeChat sends them, no envelope).
 */
public final class PlatformRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("download.recruit.example", "/app/*", (req, s) -> file(req.path));
        r.on("static.patchhost.example", "/hotfix/*", (req, s) -> file(req.path));
        r.on("static.example", "/img/*", (req, s) -> Reply.bytes("image/png", PNG));
        r.on("app.recruitstatic.example", "/ad/*", (req, s) -> Reply.bytes("image/png", PNG));
        r.on("api.weixin.qq.com", "/sns/oauth2/access_token", (req, s) -> {
            String code = req.str("code", "");
            JsonObject out = new JsonObject();
            if (code.isEmpty() || !"authorization_code".equals(req.str("grant_type", ""))) {
                out.addProperty("errcode", 40029);
                return Reply.json(out);
            }
            out.addProperty("access_token", "at-" + code);
            out.addProperty("expires_in", 7200);
            out.addProperty("refresh_token", "rt-" + code);
            out.addProperty("openid", "o-" + code);
            return Reply.json(out);
        });
        r.on("api.weixin.qq.com", "/sns/userinfo", (req, s) -> {
            String openId = req.str("openid", "");
            JsonObject out = new JsonObject();
            if (!openId.startsWith("o-") || !("at-" + openId.substring(2)).equals(req.str("access_token", ""))) {
                out.addProperty("errcode", 40001);
                return Reply.json(out);
            }
            out.addProperty("openid", openId);
            out.addProperty("unionid", "u-" + openId.substring(2));
            out.addProperty("nickname", "微信用户");
            out.addProperty("sex", "1");
            out.addProperty("province", "北京");
            out.addProperty("headimgurl", "");
            return Reply.json(out);
        });
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwTpsJAAICATNWh+JUAAAAAElFTkSuQmCC");

    private static Reply file(String path) {
        return Reply.bytes("application/octet-stream", ("file:" + path).getBytes(StandardCharsets.UTF_8));
    }
}
