package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.Reply;
import stubserver.Routes;
import stubserver.State;

/**
 * The app's start: the CDN's config.json and privacy.json (GetConfigDataTask, GetUpdatePrivacyTask), the encryption
 * config (GetEncryptionConfigTask), the version check (UpgradeTask), hotfix patch configs (HotfixConfigImpl), the
 * skin (SkinResquestTask, and its package on the CDN for SkinManager) and the trace logs (ActionTrace, CommLogUploadTask).
 */
public final class LaunchRoutes implements Routes.Area {
    private byte[] skinZip;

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
        r.on("/nhrbasicdata/api/reskin", (req, s) -> {
            // the skin of the data file, when it has one: its package on the CDN, in force from an hour ago to a day
            // from now (seconds)
            if (s.obj("skin").size() == 0) return new JsonObject();
            String md5 = md5(skinZip(s));
            long now = System.currentTimeMillis() / 1000;
            JsonObject out = new JsonObject();
            out.addProperty("sourceUrl", "https://cdn.example/app/skin/" + md5 + ".zip");
            out.addProperty("md5", md5);
            out.addProperty("startTime", now - 3600);
            out.addProperty("endTime", now + 86400);
            return out;
        });
        r.on("cdn.example", "/app/skin/*", (req, s) -> Reply.bytes("application/zip", skinZip(s)));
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

    /**
     * The skin package, made once: the data file's "skin" as its skin_json.json, and a 24x24 PNG of one colour for
     * each image it names (the colour the name's hash gives).
     */
    private byte[] skinZip(State s) throws IOException {
        if (skinZip != null) return skinZip;
        JsonObject skin = s.obj("skin");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("skin_json.json"));
            zip.write(skin.toString().getBytes(StandardCharsets.UTF_8));
            Set<String> images = new TreeSet<>();
            for (Map.Entry<String, JsonElement> part : skin.entrySet()) {
                for (Map.Entry<String, JsonElement> e : part.getValue().getAsJsonObject().entrySet()) {
                    if (e.getValue().getAsString().endsWith(".png")) images.add(e.getValue().getAsString());
                }
            }
            for (String name : images) {
                BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(name.hashCode() & 0xFFFFFF));
                g.fillRect(0, 0, 24, 24);
                g.dispose();
                zip.putNextEntry(new ZipEntry(name));
                ImageIO.write(image, "png", zip);
            }
        }
        skinZip = bytes.toByteArray();
        return skinZip;
    }

    /** The hex md5 of the bytes, as the app's signatures carry it. */
    static String md5(byte[] data) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) out.append(String.format("%02x", b));
        return out.toString();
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
