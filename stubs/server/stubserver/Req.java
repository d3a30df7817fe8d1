package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One request as the app sends it. BaseEncryptTask posts a form (or a GET query) whose "hbody" is the JSON of its
 * parameters, URL-encoded; EncrptyInterceptorModel adds ecmd, ekey, eindex, esign and uuid, and eindex stays "zcm"
 * (hbody unencrypted) when the native encryption component gives no result. The common headers that
 * HeaderEncryptManager names come AES-encrypted in the header "ebody" (EncryptHelper, its PUBLIC_KEY).
 * Other forms, query fields, JSON bodies and multipart files are read as they come. The session is the PPU header
 * or cookie, else the older app's bps (employer) or PPS (seeker) cookie.
 */
public final class Req {
    /** EncryptHelper.PUBLIC_KEY, the key of the "ebody" header. */
    static final String HEADER_KEY = "HEADER_KEY_PLACEHOLDER";

    public final String method;
    public final String host;
    public final String path;
    /** hbody's JSON merged with the other form and query fields (as strings). */
    public final JsonObject params;
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** multipart file parts: field name to bytes */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final String body;
    /** the body as sent (uploads) */
    public final byte[] rawBody;
    /** the signed-in user of the PPU header or cookie (the older app's bps or PPS cookie), null for a visitor */
    public final State.User user;
    /** true when the request came through the encrypted form (cencrypt=1) */
    public final boolean encrypted;

    private Req(String method, String host, String path, JsonObject params, String body, byte[] rawBody,
                Map<String, String> headers, State.User user, boolean encrypted) {
        this.rawBody = rawBody;
        this.method = method;
        this.params = params;
        this.host = host;
        this.path = path;
        this.body = body;
        this.headers.putAll(headers);
        this.user = user;
        this.encrypted = encrypted;
    }

    public String str(String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String name, String def) {
        String s = str(name);
        return s == null || s.isEmpty() ? def : s;
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The signed-in user, or the error the app's servers give a request without a session. */
    public State.User needUser() {
        if (user == null) throw new Reply.Fail(-100, "请先登录");
        return user;
    }

    static Req read(HttpExchange ex, State state) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String ebody = headers.get("ebody");
        if (ebody != null) {
            try {
                Cipher c = Cipher.getInstance("AES");
                byte[] key = new byte[16];
                byte[] k = HEADER_KEY.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(k, 0, key, 0, Math.min(16, k.length));
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                String json = new String(c.doFinal(Base64.getDecoder().decode(ebody)), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) headers.put(e.getKey().toLowerCase(), e.getValue().getAsString());
                }
            } catch (Exception e) {
                // not readable: the headers stay as sent
            }
        }
        String host = headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
        byte[] raw = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        String body = "";
        if (type.startsWith("multipart/")) {
            Multipart.parse(raw, type, fields, files, fileNames);
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(body, fields);
        }

        JsonObject params = new JsonObject();
        String hbody = fields.remove("hbody");
        if (hbody != null && !hbody.isEmpty()) {
            String json = hbody.trim();
            if (!json.startsWith("{")) json = URLDecoder.decode(json, StandardCharsets.UTF_8);
            try {
                JsonElement e = JsonParser.parseString(json);
                if (e.isJsonObject()) params = e.getAsJsonObject();
            } catch (Exception e) {
                throw new Reply.Fail(1, "hbody is not JSON");
            }
        } else if (body.trim().startsWith("{")) {
            try {
                params = JsonParser.parseString(body).getAsJsonObject();
            } catch (Exception ignored) {
                // not JSON after all
            }
        }
        String index = fields.get("eindex");
        if (index != null && !index.isEmpty() && !"zcm".equals(index)) {
            // an encrypted hbody: the native component's cipher has no stand-in on this side
            throw new Reply.Fail(1, "encrypted hbody not supported");
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (!params.has(f.getKey())) params.addProperty(f.getKey(), f.getValue());
        }

        String ppu = headers.get("ppu");
        if (ppu == null || ppu.isEmpty()) ppu = cookie(headers.get("cookie"), "PPU");
        // the older app's session (ApiUtils): the employer's bps cookie, the seeker's PPS (quoted)
        if (ppu == null || ppu.isEmpty()) ppu = cookie(headers.get("cookie"), "bps");
        if (ppu == null || ppu.isEmpty()) ppu = cookie(headers.get("cookie"), "PPS");
        Req req = new Req(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), params, body, raw, headers,
                state.userOf(ppu), "1".equals(fields.get("cencrypt")));
        req.files.putAll(files);
        req.fileNames.putAll(fileNames);
        return req;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1].replace("\"", "");
        }
        return null;
    }

    static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
