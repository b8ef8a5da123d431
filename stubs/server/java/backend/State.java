package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The backend replacement's in-memory state. It is kept in JDK types only (maps, lists, strings,
 * numbers), so that code loaded by another class loader (a Robolectric sandbox) reads the very
 * objects the running server writes. Every access holds the lock of {@link #root}.
 *
 * root keys: "requests" (List of Map: method, host, path and the query parameters of each request,
 * oldest first), "users" (Map user_token to user), "claims" (List of claim), "exchanges" (List of
 * Map: token, from, to, gave, got), "remote_config" (Map of String), "country" (String, what
 * ip-api answers), "clock_offset" (Long, ms added to the server's clock), "failing" (a path the
 * server answers with an error, to try the app's failure paths; unset by default).
 *
 * A user is a Map of Strings: id, user_token, device_id, advertisement_id, registration_token,
 * referrer, last_write, fb_id, fb_name, fb_email, fb_gender, fb_birthday, fb_picture_url,
 * google_id, google_name, google_email, google_picture_url; plus "fb_friends" (List of String) and
 * "collections" (Map collection id (Integer) to Map: started (Long ms), owned (Map sticker id to
 * count), dailies (Integer packs handed out), notified (Boolean), invited_by (user_token)).
 *
 * A claim is a Map: id (Integer), claim_token, user (user_token), collection (Integer), type
 * (daily, invitation_reward, exchange), stickers (List of Integer), friend (user_token or null),
 * claimed (Boolean).
 */
public final class State {

    static final String[] PROFILE = {"fb_id", "fb_name", "fb_email", "fb_gender", "fb_birthday",
            "fb_picture_url", "google_id", "google_name", "google_email", "google_picture_url"};

    public final Map<String, Object> root;

    State(Map<String, Object> root) {
        this.root = root;
    }

    static Map<String, Object> newRoot(Map<String, String> remoteConfig) {
        Map<String, Object> root = new LinkedHashMap<String, Object>();
        root.put("remote_config_file", remoteConfig);
        new State(root).reset();
        return root;
    }

    /** Forgets every user, claim, exchange and request, and reloads the remote config file. */
    @SuppressWarnings("unchecked")
    public void reset() {
        synchronized (root) {
            root.put("requests", new ArrayList<Map<String, String>>());
            root.put("users", new LinkedHashMap<String, Map<String, Object>>());
            root.put("claims", new ArrayList<Map<String, Object>>());
            root.put("exchanges", new ArrayList<Map<String, Object>>());
            root.put("remote_config", new LinkedHashMap<String, String>((Map<String, String>) root.get("remote_config_file")));
            root.put("country", "RO");
            root.put("clock_offset", 0L);
            root.remove("failing");
        }
    }

    /** The query parameters (with method, host and path) of every request to this path. */
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> requests(String path) {
        synchronized (root) {
            List<Map<String, String>> found = new ArrayList<Map<String, String>>();
            for (Map<String, String> r : (List<Map<String, String>>) root.get("requests")) {
                if (r.get("path").equals(path)) found.add(new LinkedHashMap<String, String>(r));
            }
            return found;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> users() {
        return (Map<String, Map<String, Object>>) root.get("users");
    }

    public Map<String, Object> user(String token) {
        synchronized (root) {
            return token == null ? null : users().get(token);
        }
    }

    /** Sticker id to the count this user owns in that collection; empty if not started. */
    @SuppressWarnings("unchecked")
    public Map<Integer, Integer> owned(String token, int collectionId) {
        synchronized (root) {
            Map<String, Object> uc = userCollection(user(token), collectionId);
            return uc == null ? new LinkedHashMap<Integer, Integer>()
                    : new LinkedHashMap<Integer, Integer>((Map<Integer, Integer>) uc.get("owned"));
        }
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> claims() {
        return (List<Map<String, Object>>) root.get("claims");
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> exchanges() {
        return (List<Map<String, Object>>) root.get("exchanges");
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> remoteConfig() {
        return (Map<String, String>) root.get("remote_config");
    }

    /** Moves the server's clock on, so that collection timers run out. */
    public void advance(long seconds) {
        synchronized (root) {
            root.put("clock_offset", (Long) root.get("clock_offset") + seconds * 1000);
        }
    }

    public long now() {
        return System.currentTimeMillis() + (Long) root.get("clock_offset");
    }

    // ---- used by the server, under the lock

    /** The user of a request: by user_token, else by device_id, else a new one. */
    Map<String, Object> caller(Map<String, String> q) {
        Map<String, Object> u = user(q.get("user_token"));
        String device = q.get("device_id");
        if (u == null && device != null && !device.isEmpty()) {
            for (Map<String, Object> other : users().values()) {
                if (device.equals(other.get("device_id"))) u = other;
            }
        }
        if (u == null) {
            u = new LinkedHashMap<String, Object>();
            int id = users().size() + 1;
            u.put("id", "" + id);
            u.put("user_token", "u" + id + "-" + UUID.randomUUID().toString().substring(0, 8));
            for (String k : new String[]{"device_id", "advertisement_id", "registration_token", "referrer"}) {
                u.put(k, "");
            }
            for (String k : PROFILE) {
                u.put(k, "");
            }
            u.put("device_id", device == null ? "" : device);
            u.put("fb_friends", new ArrayList<String>());
            u.put("collections", new LinkedHashMap<Integer, Map<String, Object>>());
            touch(u);
            users().put((String) u.get("user_token"), u);
        }
        return u;
    }

    Map<String, Object> userById(String id) {
        for (Map<String, Object> u : users().values()) {
            if (u.get("id").equals(id)) return u;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> userCollection(Map<String, Object> u, int collectionId) {
        return u == null ? null : ((Map<Integer, Map<String, Object>>) u.get("collections")).get(collectionId);
    }

    void touch(Map<String, Object> u) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        u.put("last_write", f.format(new Date(now())));
    }

    Map<String, Object> addClaim(Map<String, Object> u, int collectionId, String type, List<Integer> stickers, Map<String, Object> friend) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        int id = claims().size() + 1;
        c.put("id", id);
        c.put("claim_token", "c" + id + "-" + UUID.randomUUID().toString().substring(0, 8));
        c.put("user", u.get("user_token"));
        c.put("collection", collectionId);
        c.put("type", type);
        c.put("stickers", stickers);
        c.put("friend", friend == null ? null : friend.get("user_token"));
        c.put("claimed", false);
        claims().add(c);
        touch(u);
        return c;
    }
}
