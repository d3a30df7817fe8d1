package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer. What a route returns is sent in the envelope the app's JsonAdapter reads ({"code":0,"msg":"",
 * "data":...}); a Reply it returns is sent as it is (raw files such as the CDN's config.json); a Fail it throws
 * becomes {"code":N,"msg":"..."}.
 */
public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** This answer with a header more (such as the Set-Cookie of the older sign-in). */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply raw(String contentType, String text) {
        return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(Object value) {
        return raw("application/json; charset=utf-8", GSON.toJson(value));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    static Reply notFound(String what) {
        return new Reply(404, "text/plain; charset=utf-8", ("no route: " + what).getBytes(StandardCharsets.UTF_8));
    }

    static Reply envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** Thrown by a route: the app's error answer with this code and message. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
