package stubserver.routes;

import java.nio.charset.StandardCharsets;

import stubserver.Reply;
import stubserver.Routes;

/**
 * Platform downloads: the upgrade APKs of the version list (download.recruit.example/app/<version>.apk) and the
 * hotfix patches the patch configs name (static.patchhost.example/hotfix/<name>); each file is the text
 * "file:" + its path (data.json's patch md5 is that text's).
 */
public final class PlatformRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("download.recruit.example", "/app/*", (req, s) -> file(req.path));
        r.on("static.patchhost.example", "/hotfix/*", (req, s) -> file(req.path));
    }

    private static Reply file(String path) {
        return Reply.bytes("application/octet-stream", ("file:" + path).getBytes(StandardCharsets.UTF_8));
    }
}
