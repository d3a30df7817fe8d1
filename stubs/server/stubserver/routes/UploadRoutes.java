package stubserver.routes;

import com.google.gson.JsonObject;

import java.util.Map;

import stubserver.Reply;
import stubserver.Routes;

/**
 * Uploads: the storage token (UploadManager.GetTokenTask) and the storage host itself (storage.example): a POST or
 * PUT of a file to /<app>/<bucket>/<name> keeps it (multipart or raw body) and answers its URL; a GET returns it.
 */
public final class UploadRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/resumepost/wostoken", (req, s) -> {
            req.needUser();
            JsonObject out = new JsonObject();
            out.addProperty("token", s.saveUpload(new byte[0]));
            out.addProperty("fileId", req.str("fileName", ""));
            return out;
        });
        r.on("storage.example", "/*", (req, s) -> {
            String key = "storage:" + req.path;
            if ("GET".equals(req.method)) {
                byte[] data = s.uploads.get(key);
                if (data == null) throw new Reply.Fail(404, "not found");
                return Reply.bytes("application/octet-stream", data);
            }
            byte[] data = req.files.isEmpty() ? req.rawBody : req.files.values().iterator().next();
            s.uploads.put(key, data);
            JsonObject out = new JsonObject();
            out.addProperty("url", "https://storage.example" + req.path);
            out.addProperty("size", data.length);
            return out;
        });
    }
}
