package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state, in memory. Jobs, companies, cities, categories, filters, configs, privacy texts, versions and
 * patches come from the data file at start; users, sessions and what they save (collections, resumes, deliveries,
 * talks, uploads) and the trace logs grow while it runs. Routes read and change it under its lock.
 */
public final class State {
    /** the data file as read */
    public final JsonObject data;
    public final List<String> hosts = new ArrayList<>();
    public final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    public final Map<String, JsonObject> companies = new LinkedHashMap<>();
    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    public final Map<String, User> sessions = new LinkedHashMap<>();
    /** SMS codes sent, by phone */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** uploaded files by id */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** trace and exposure logs, as posted */
    public final List<JsonObject> traces = new ArrayList<>();
    /** every request answered: "METHOD host/path status" */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private long nextUid = 10001;

    /** A signed-in user; what the user saves lives in bag, by area. */
    public static final class User {
        public final long uid;
        public String phone;
        public String name;
        public final JsonObject bag = new JsonObject();

        User(long uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            this.name = "用户" + phone.substring(phone.length() - 4);
        }

        /** The area's object in bag, made empty on first use. */
        public JsonObject obj(String key) {
            if (!bag.has(key)) bag.add(key, new JsonObject());
            return bag.getAsJsonObject(key);
        }

        /** The area's list in bag, made empty on first use. */
        public JsonArray list(String key) {
            if (!bag.has(key)) bag.add(key, new JsonArray());
            return bag.getAsJsonArray(key);
        }
    }

    private State(JsonObject data) {
        this.data = data;
        for (JsonElement h : data.getAsJsonArray("hosts")) hosts.add(h.getAsString());
        for (JsonElement c : arr("companies")) companies.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
        for (JsonElement j : arr("jobs")) jobs.put(j.getAsJsonObject().get("id").getAsString(), j.getAsJsonObject());
    }

    static State load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A part of the data file (an array), empty when absent. */
    public JsonArray arr(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A part of the data file (an object), empty when absent. */
    public JsonObject obj(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public JsonObject company(String id) {
        return id == null ? null : companies.get(id);
    }

    /** The user of a phone number, made on its first sign-in. */
    public synchronized User userFor(String phone) {
        return usersByPhone.computeIfAbsent(phone, p -> new User(nextUid++, p));
    }

    /** A new session for the user; its token is what the app sends back as PPU. */
    public synchronized String openSession(User user) {
        String ppu = "PPU." + user.uid + "." + UUID.randomUUID().toString().replace("-", "");
        sessions.put(ppu, user);
        return ppu;
    }

    public synchronized User userOf(String ppu) {
        return ppu == null || ppu.isEmpty() ? null : sessions.get(ppu);
    }

    public synchronized void closeSession(String ppu) {
        if (ppu != null) sessions.remove(ppu);
    }

    public synchronized String saveUpload(byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, data);
        return id;
    }

    void log(Req req, int status) {
        requests.add(req.method + " " + req.host + req.path + " " + status);
        if (status == 404) System.err.println("stubserver: no route for " + req.host + req.path);
    }
}
