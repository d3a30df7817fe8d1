package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Reply;
import stubserver.Routes;
import stubserver.State;

/**
 * The app's start: the CDN's config.json and privacy.json (GetConfigDataTask, GetUpdatePrivacyTask), the encryption
 * config (GetEncryptionConfigTask), the version check (UpgradeTask), hotfix patch configs (HotfixConfigImpl), the
 * skin (SkinResquestTask) and the trace logs (ActionTrace, CommLogUploadTask).
 */
public final class LaunchRoutes implements Routes.Area {
    @Override
    public void register(Routes r) {
        r.on("/app/appconfig/config.json", (req, s) -> Reply.json(s.obj("appConfig")));
        r.on("/app/appconfig/privacy.json", (req, s) -> Reply.json(s.obj("privacy")));
        r.on("/nhrbasicdata/api/getEncryptionConfig", (req, s) -> s.obj("encryptConfig"));
        r.on("/nhrbasicdata/api/checkVersion", (req, s) -> {
            // the newest version; the app compares it with its own (equal: "already the newest")
            JsonObject latest = null;
            for (JsonElement e : s.arr("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (latest == null || compare(v.get("targetVersion").getAsString(), latest.get("targetVersion").getAsString()) > 0) {
                    latest = v;
                }
            }
            if (latest == null) {
                return new JsonObject();
            }
            return latest;
        });
        r.on("/app/hotfix/*", (req, s) -> {
            // /app/hotfix/v<version>.json: the patch of that version, if one is published
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            String version = name.replaceAll("^v|\\.json$", "");
            JsonElement patch = s.obj("patches").get(version);
            return patch == null ? Reply.json(new JsonObject()) : Reply.json(patch);
        });
        r.on("/nhrbasicdata/api/reskin", (req, s) -> s.obj("skin"));
        r.on("/nhrreport/api/postdata", (req, s) -> {
            // a log text (logStr) or log files (multipart), as ActionTrace and CommLogUploadTask post them
            JsonObject entry = req.params.deepCopy();
            entry.addProperty("host", req.host);
            for (java.util.Map.Entry<String, byte[]> f : req.files.entrySet()) {
                entry.addProperty("file:" + f.getKey(), s.saveUpload(f.getValue()));
            }
            s.traces.add(entry);
            return null;
        });
    }

    /** Compares dotted version names by their numbers: 8.68.1 > 8.68.0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
