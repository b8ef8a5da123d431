/*
 * Answers the app's HTTP and HTTPS calls from local data and in-memory state. For ip-api.com's
 * /json lookup it returns only a status and a country code taken from the shared state, whereas
 * the real service locates the caller by its address and returns many more fields, such as the
 * country name, region, city and the queried address.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Stands in for the app's servers (backend.example, api.example, ip-api.com, stickers.example,
 * firebase.example): HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, answering from the data in
 * stubs/server/data and the in-memory {@link State}. The stubs folder is taken from the system
 * property backend.stubs (default "stubs", relative to the working directory).
 */
public final class BackendServer implements HttpHandler {

    static final String MEDIA = "https://backend.example/media/";
    static final String LINKS = "https://backend.example/c/";

    private static State state;

    private final File data;
    private final List<Map<String, Object>> stickers;
    private final Map<String, Object> catalogue;

    @SuppressWarnings("unchecked")
    private BackendServer(File data) throws Exception {
        this.data = data;
        catalogue = (Map<String, Object>) Json.parse(read(new File(data, "catalogue.json")));
        stickers = (List<Map<String, Object>>) catalogue.get("stickers");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend replacement listening on 127.0.0.1:443 and :80");
        Thread.currentThread().join();
    }

    /**
     * Starts the one shared instance of this JVM. A copy of this class loaded by another class
     * loader (a Robolectric sandbox) hands over to the system class loader's copy and shares its
     * state.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start() {
        if (state != null) return;
        try {
            Class<?> system = null;
            try {
                system = Class.forName(BackendServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            } catch (ClassNotFoundException e) {
                // not on the system class path: this copy serves
            }
            if (system != null && system != BackendServer.class) {
                system.getMethod("start").invoke(null);
                state = new State((Map<String, Object>) system.getMethod("sharedRoot").invoke(null));
                return;
            }
            File stubs = new File(System.getProperty("backend.stubs", "stubs"));
            final BackendServer handler = new BackendServer(new File(stubs, "server/data"));
            Map<String, String> remoteConfig = (Map<String, String>) Json.parse(read(new File(handler.data, "remote_config.json")));

            char[] password = "stickers".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(new File(stubs, "server.p12"));
            try {
                keyStore.load(in, password);
            } finally {
                in.close();
            }
            // the JDK's own TLS, whatever providers a test environment has put first
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            // sets up the JDK's TLS tables now, before a test environment puts Conscrypt first
            ssl.createSSLEngine();

            // listens where the hosts file points the app's host names
            InetAddress address = InetAddress.getByName("backend.example");
            final HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
                @Override
                public void configure(HttpsParameters params) {
                    // RSA key exchange: the JDK's EC key shares fail once Conscrypt is the first
                    // provider (as under Robolectric)
                    SSLParameters tls = getSSLContext().getDefaultSSLParameters();
                    tls.setProtocols(new String[]{"TLSv1.2"});
                    tls.setCipherSuites(new String[]{"TLS_RSA_WITH_AES_128_GCM_SHA256"});
                    params.setSSLParameters(tls);
                }
            });
            final HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }
            });
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", handler);
                s.setExecutor(pool);
            }
            // The servers' dispatcher threads take the daemon flag of the thread that starts them.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    https.start();
                    http.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            state = new State(State.newRoot(remoteConfig));
        } catch (Exception e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    /** The shared state; starts the server first if needed. */
    public static State state() {
        start();
        return state;
    }

    /** The state's root, for the copies of this class in other class loaders. */
    public static Map<String, Object> sharedRoot() {
        return state.root;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object answer;
            boolean failing;
            synchronized (state.root) {
                Map<String, String> r = new LinkedHashMap<String, String>();
                r.put("method", ex.getRequestMethod());
                r.put("host", String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", ""));
                r.put("path", path);
                r.putAll(q);
                ((List<Map<String, String>>) (List<?>) state.root.get("requests")).add(r);
                failing = path.equals(state.root.get("failing"));
                answer = failing ? null : answer(path, q);
            }
            if (failing) {
                send(ex, 500, "text/plain", "failing on purpose".getBytes("UTF-8"));
            } else if (answer instanceof File) {
                File f = (File) answer;
                String name = f.getName();
                send(ex, 200, name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png" : "video/mp4",
                        Files.readAllBytes(f.toPath()));
            } else if (answer != null) {
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> q) {
        if (path.startsWith("/media/")) {
            return file(path.substring("/media/".length()));
        }
        if (path.startsWith("/assets/")) {
            // onboarding samples /assets/<country>/<n>.gif|.mp4: each country has its own five
            String[] p = path.split("/");
            if (p.length != 4 || !p[3].matches("[1-5]\\.(gif|mp4)")) return null;
            int offset = 5 * Math.max(0, Arrays.asList("ro", "mx", "es").indexOf(p[2].toLowerCase()));
            return file((offset + Integer.parseInt(p[3].substring(0, 1))) + p[3].substring(1));
        }
        if (path.equals("/json/") || path.equals("/json")) {
            return obj("status", "success", "countryCode", state.root.get("country"));
        }
        if (path.equals("/remoteconfig")) {
            return state.remoteConfig();
        }
        if (!path.startsWith("/api/") && !path.startsWith("/appv2/api/")) return null;

        Map<String, Object> u = state.caller(q);
        Map<String, Object> a;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("getStickersBySingleTag")) {
            a = stickersByTag(u, lower(q.get("tag")));
        } else if (name.equals("search_v2")) {
            a = search(u, lower(q.get("q")).trim());
        } else if (name.equals("suggest") || name.equals("save_rating")) {
            a = obj("success", true, "error", "");
        } else if (name.equals("save_installer")) {
            u.put("registration_token", str(q.get("registration_token")));
            state.touch(u);
            a = obj("success", true, "error", "");
        } else if (name.equals("checkAdvertisementID")) {
            a = checkAdvertisementId(u, q.get("advertisement_id"));
        } else if (name.equals("getUser")) {
            a = getUser(u, q);
        } else if (name.equals("loginUser")) {
            a = loginUser(u, q);
        } else if (name.equals("getCollections")) {
            a = collections(u);
        } else if (name.equals("getUserCollectionsWithStickersList")) {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> c : list("collections")) {
                if (State.userCollection(u, num(c.get("id"))) != null) {
                    list.add(obj("data", collectionData(u, c, null, true)));
                }
            }
            a = obj("success", true, "error", "", "data",
                    obj("base_url", LINKS, "base_image_url", MEDIA, "collections", list));
        } else if (name.equals("getCollection")) {
            Map<String, Object> c = collection(q.get("collection_id"));
            a = c == null ? obj("success", false, "error", "no such collection", "data", null)
                    : obj("success", true, "error", "", "data", collectionData(u, c, q.get("token"), false));
        } else if (name.equals("startCollection")) {
            a = startCollection(u, collection(q.get("collection_id")), q.get("token"));
        } else if (name.equals("claimStickers")) {
            a = claimStickers(u, q.get("claim_token"));
        } else if (name.equals("completedCollection")) {
            a = completedCollection(u, collection(q.get("collection_id")));
        } else if (name.equals("makeExchange")) {
            a = makeExchange(u, q.get("token"), q.get("sticker_id"));
        } else {
            return null;
        }
        a.put("last_write_timestamp", u.get("last_write"));
        return a;
    }

    // ---- stickers and search

    private Map<String, Object> stickersByTag(Map<String, Object> u, String tag) {
        List<Object> categories = new ArrayList<Object>();
        if (tag.equals("feed") || tag.equals("love")) {
            for (Map<String, Object> section : list(tag)) {
                List<Object> items = new ArrayList<Object>();
                for (Object id : (List<?>) section.get("stickers")) {
                    items.add(sticker(sticker(num(id)), u, ""));
                }
                categories.add(obj("id", section.get("id"), "name", section.get("name"), "type", "category",
                        "stickers", items));
            }
        } else {
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> s : stickers) {
                if (plain(s) && ((List<?>) s.get("tags")).contains(tag)) items.add(sticker(s, u, ""));
            }
            categories.add(obj("id", 0, "name", tag, "type", "category", "stickers", items));
        }
        if (tag.equals("feed")) {
            // every collection is also a section of the feed, with the user's status and counts
            for (Map<String, Object> c : list("collections")) {
                List<Object> items = new ArrayList<Object>();
                for (Object id : (List<?>) c.get("stickers")) {
                    items.add(sticker(sticker(num(id)), u, ""));
                }
                categories.add(obj("id", c.get("id"), "name", c.get("name"), "type", "collection",
                        "collection_status", status(u, c), "stickers", items));
            }
        }
        List<Object> special = new ArrayList<Object>();
        for (Map<String, Object> s : stickers) {
            if (tag.equals(s.get("tab"))) {
                Map<String, Object> j = sticker(s, u, "");
                params(j).add(obj("key", "x_position", "value", "" + s.get("x")));
                params(j).add(obj("key", "y_position", "value", "" + s.get("y")));
                special.add(j);
            }
        }
        return obj("base_image_url", MEDIA, "categories", categories, "special_stickers", special);
    }

    /** Every word of the query must match a tag or the name of a plain sticker. */
    private Map<String, Object> search(Map<String, Object> u, String query) {
        List<Object> found = new ArrayList<Object>();
        Map<String, List<Object>> tags = new LinkedHashMap<String, List<Object>>();
        for (Map<String, Object> s : stickers) {
            if (!plain(s) || query.isEmpty()) continue;
            boolean all = true;
            for (String word : query.split("\\s+")) {
                boolean hit = lower((String) s.get("name")).contains(word);
                for (Object t : (List<?>) s.get("tags")) {
                    hit |= ((String) t).contains(word);
                }
                all &= hit;
            }
            if (!all) continue;
            found.add(sticker(s, u, MEDIA));
            for (Object t : (List<?>) s.get("tags")) {
                if (!tags.containsKey(t)) tags.put((String) t, new ArrayList<Object>());
                tags.get(t).add(s.get("id"));
            }
        }
        List<String> allTags = new ArrayList<String>();
        for (Map<String, Object> s : stickers) {
            for (Object t : (List<?>) s.get("tags")) {
                if (!allTags.contains(t)) allTags.add((String) t);
            }
        }
        List<Object> tagList = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> t : tags.entrySet()) {
            tagList.add(obj("id", allTags.indexOf(t.getKey()) + 1, "tag_name", t.getKey(), "stickers", t.getValue()));
        }
        return obj("stickers", found, "tags", tagList);
    }

    /** A sticker as the app reads it, with the user's count for collection stickers. */
    private Map<String, Object> sticker(Map<String, Object> s, Map<String, Object> u, String base) {
        int id = num(s.get("id"));
        int cid = s.containsKey("collection_id") ? num(s.get("collection_id")) : 0;
        Map<String, Object> j = obj("id", id, "collection_id", cid, "png_file", base + id + ".png",
                "gif_file", base + id + ".gif", "mp4_file", base + id + ".mp4", "raw_file", base + id + ".gif",
                "collection_static_preview", base + (cid > 0 ? "c" + cid + "_locked.png" : id + ".png"),
                "collection_animated_preview", base + (cid > 0 ? "c" + cid + ".gif" : id + ".gif"));
        if (cid > 0) {
            int owned = owned(u, cid, id);
            j.put("owned_and_claimed", owned);
            if (owned > 1) j.put("token_for_exchange", "x" + u.get("id") + "s" + id);
        }
        if (s.containsKey("action")) {
            Map<?, ?> action = (Map<?, ?>) s.get("action");
            List<Object> params = new ArrayList<Object>();
            for (Map.Entry<?, ?> p : ((Map<?, ?>) action.get("params")).entrySet()) {
                params.add(obj("key", p.getKey(), "value", p.getValue()));
            }
            j.put("action", obj("type", action.get("type"), "params", params));
        }
        return j;
    }

    // ---- users

    private Map<String, Object> checkAdvertisementId(Map<String, Object> u, String adId) {
        if (adId == null || adId.isEmpty()) return obj("success", false, "error", "no advertisement_id", "data", null);
        boolean exists = false;
        for (Map<String, Object> other : state.users().values()) {
            exists |= adId.equals(other.get("advertisement_id"));
        }
        u.put("advertisement_id", adId);
        state.touch(u);
        return obj("success", true, "error", "", "data", obj("exists", exists));
    }

    /** The bare User: no envelope. */
    private Map<String, Object> getUser(Map<String, Object> u, Map<String, String> q) {
        if (q.get("registration_token") != null) u.put("registration_token", q.get("registration_token"));
        if (!str(q.get("token")).isEmpty()) u.put("referrer", q.get("token"));
        // a profile the app still holds but this server has forgotten is taken back
        for (String k : new String[]{"fb_id", "fb_email", "google_id", "google_email"}) {
            if (str((String) u.get(k)).isEmpty() && !str(q.get(k)).isEmpty()) u.put(k, q.get(k));
        }
        Map<String, Object> j = obj("user_token", u.get("user_token"));
        for (String k : State.PROFILE) {
            j.put(k, u.get(k));
        }
        j.put("fbFriends", u.get("fb_friends"));
        return j;
    }

    /** Stores the profile; an account already known by its fb_id or google_id keeps its token. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> loginUser(Map<String, Object> u, Map<String, String> q) {
        String fb = str(q.get("fb_id"));
        String google = str(q.get("google_id"));
        if (fb.isEmpty() && google.isEmpty()) return obj("success", false, "error", "no account", "data", null);
        Map<String, Object> target = u;
        for (Map<String, Object> other : state.users().values()) {
            if ((!fb.isEmpty() && fb.equals(other.get("fb_id"))) || (!google.isEmpty() && google.equals(other.get("google_id")))) {
                target = other;
            }
        }
        for (String k : State.PROFILE) {
            if (!str(q.get(k)).isEmpty()) target.put(k, q.get(k));
        }
        List<String> friends = new ArrayList<String>();
        for (int i = 0; q.containsKey("fb_friends[" + i + "]"); i++) {
            friends.add(q.get("fb_friends[" + i + "]"));
        }
        if (!friends.isEmpty()) ((List<String>) target.get("fb_friends")).addAll(friends);
        state.touch(target);
        return obj("success", true, "error", "", "data", obj("user_token", target.get("user_token")));
    }

    // ---- collections

    private Map<String, Object> collections(Map<String, Object> u) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> c : list("collections")) {
            int cid = num(c.get("id"));
            int owned = 0;
            for (Object id : (List<?>) c.get("stickers")) {
                if (owned(u, cid, num(id)) > 0) owned++;
            }
            list.add(obj("id", cid, "name", c.get("name"), "total_stickers", "" + ((List<?>) c.get("stickers")).size(),
                    "owned_stickers", owned, "preview_image", "c" + cid + ".png", "status", status(u, c).toUpperCase()));
        }
        return obj("success", true, "error", "", "data", obj("base_image_url", MEDIA, "collections", list));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> collectionData(Map<String, Object> u, Map<String, Object> c, String token, boolean ownedOnly) {
        int cid = num(c.get("id"));
        Map<String, Object> uc = State.userCollection(u, cid);
        String status = status(u, c);
        long elapsed = uc == null ? 0 : (state.now() - (Long) uc.get("started")) / 1000;
        int interval = num(c.get("interval_seconds"));
        List<Object> items = new ArrayList<Object>();
        for (Object id : (List<?>) c.get("stickers")) {
            if (!ownedOnly || owned(u, cid, num(id)) > 0) items.add(sticker(sticker(num(id)), u, ""));
        }
        Map<String, Object> d = obj("collection_id", cid, "collection_name", c.get("name"), "status", status,
                "base_url", LINKS + "?collection_id=" + cid + "&token=", "base_image_url", MEDIA,
                "token_for_invitation_link", uc == null ? "" : "i" + u.get("id") + "c" + cid,
                "time_until_stickers", status.equals("started") ? interval - elapsed % interval : 0,
                "seconds_from_start", elapsed, "stickers", items);
        if (ownedOnly) return d;
        List<Object> ads = new ArrayList<Object>();
        for (Map<String, Object> ad : (List<Map<String, Object>>) c.get("advertisement")) {
            Map<String, Object> j = sticker(sticker(num(ad.get("sticker"))), u, "");
            params(j).add(obj("key", "x_position", "value", "" + ad.get("x")));
            ads.add(j);
        }
        d.put("advertisement", ads);
        List<Object> toClaim = new ArrayList<Object>();
        for (Map<String, Object> claim : state.claims()) {
            if (claim.get("user").equals(u.get("user_token")) && num(claim.get("collection")) == cid && !(Boolean) claim.get("claimed")) {
                toClaim.add(obj("type", claim.get("type"), "id", claim.get("id"), "claim_token", claim.get("claim_token"),
                        "stickers", claim.get("stickers"), "friend", friend(state.user((String) claim.get("friend")))));
            }
        }
        d.put("to_claim", toClaim);
        d.put("token_data", tokenData(u, cid, token));
        return d;
    }

    /**
     * What an invitation (i<user>c<collection>, to a collection not yet begun) or exchange
     * (x<user>s<sticker>) token offers.
     */
    private Map<String, Object> tokenData(Map<String, Object> u, int cid, String token) {
        if (token == null || !token.matches("i\\d+c\\d+|x\\d+s\\d+")) return null;
        String[] p = token.substring(1).split("[cs]");
        Map<String, Object> friend = state.userById(p[0]);
        if (friend == null || friend == u) return null;
        int n = Integer.parseInt(p[1]);
        if (token.startsWith("i") && n == cid && State.userCollection(friend, cid) != null
                && State.userCollection(u, cid) == null) {
            return obj("type", "invite", "friend", friend(friend), "sticker_id", 0);
        }
        if (token.startsWith("x") && collectionOf(n) == cid && owned(friend, cid, n) > 1) {
            return obj("type", "exchange", "friend", friend(friend), "sticker_id", n);
        }
        return null;
    }

    /** success is a String here, as the app reads it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> startCollection(Map<String, Object> u, Map<String, Object> c, String token) {
        if (c == null) return obj("success", "false", "error", "no such collection");
        int cid = num(c.get("id"));
        if (State.userCollection(u, cid) != null) return obj("success", "false", "error", "already started");
        Map<String, Object> uc = obj("started", state.now(), "owned", new LinkedHashMap<Integer, Integer>(),
                "dailies", 0, "notified", false);
        Map<String, Object> tokenData = tokenData(u, cid, token);
        if (tokenData != null && "invite".equals(tokenData.get("type"))) {
            // the inviter is rewarded with a sticker of the collection it lacks
            Map<String, Object> inviter = state.userById(token.substring(1).split("c")[0]);
            List<Integer> reward = new ArrayList<Integer>();
            for (Object id : (List<?>) c.get("stickers")) {
                if (reward.isEmpty() && owned(inviter, cid, num(id)) == 0) reward.add(num(id));
            }
            if (reward.isEmpty()) reward.add(num(((List<?>) c.get("stickers")).get(0)));
            state.addClaim(inviter, cid, "invitation_reward", reward, u);
            uc.put("invited_by", inviter.get("user_token"));
        }
        ((Map<Integer, Map<String, Object>>) u.get("collections")).put(cid, uc);
        state.touch(u);
        status(u, c);
        return obj("success", "true", "error", "");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> claimStickers(Map<String, Object> u, String token) {
        for (Map<String, Object> claim : state.claims()) {
            if (claim.get("claim_token").equals(token) && claim.get("user").equals(u.get("user_token"))
                    && !(Boolean) claim.get("claimed")) {
                claim.put("claimed", true);
                int cid = num(claim.get("collection"));
                for (Integer id : (List<Integer>) claim.get("stickers")) {
                    add(u, cid, id, 1);
                }
                state.touch(u);
                return obj("success", true, "error", "", "data", obj("new_stickers", claim.get("stickers")));
            }
        }
        return obj("success", false, "error", "nothing to claim", "data", obj("new_stickers", new ArrayList<Object>()));
    }

    private Map<String, Object> completedCollection(Map<String, Object> u, Map<String, Object> c) {
        if (c == null) return obj("message", "No such collection", "resource", "");
        int cid = num(c.get("id"));
        String status = status(u, c);
        if (status.equals("completed") || status.equals("notified")) {
            State.userCollection(u, cid).put("notified", true);
            state.touch(u);
            return obj("message", c.get("reward"), "resource", MEDIA + "c" + cid + ".gif");
        }
        return obj("message", "Collect all " + ((List<?>) c.get("stickers")).size() + " " + c.get("name") + " first",
                "resource", MEDIA + "c" + cid + ".png");
    }

    /** The caller gives one of its stickers for the duplicate the exchange token offers. */
    private Map<String, Object> makeExchange(Map<String, Object> u, String token, String stickerId) {
        int gave = stickerId == null || !stickerId.matches("\\d+") ? -1 : Integer.parseInt(stickerId);
        int cid = collectionOf(gave);
        Map<String, Object> offer = cid == 0 ? null : tokenData(u, cid, token);
        if (offer == null || !"exchange".equals(offer.get("type"))) return obj("success", false, "error", "this exchange is no longer possible");
        if (owned(u, cid, gave) < 1) return obj("success", false, "error", "you do not have this sticker");
        Map<String, Object> friend = state.userById(token.substring(1).split("s")[0]);
        int got = num(offer.get("sticker_id"));
        add(friend, cid, got, -1);
        add(u, cid, gave, -1);
        add(u, cid, got, 1);
        state.addClaim(friend, cid, "exchange", new ArrayList<Integer>(Arrays.asList(gave)), u);
        state.touch(u);
        state.exchanges().add(obj("token", token, "from", u.get("user_token"), "to", friend.get("user_token"),
                "gave", gave, "got", got));
        return obj("success", true, "error", "");
    }

    /**
     * not_started, started, completed or notified; a started collection is handed a daily pack
     * at its start and after each interval (the last three missed ones at most).
     */
    private String status(Map<String, Object> u, Map<String, Object> c) {
        int cid = num(c.get("id"));
        Map<String, Object> uc = State.userCollection(u, cid);
        if (uc == null) return "not_started";
        List<?> ids = (List<?>) c.get("stickers");
        boolean complete = true;
        for (Object id : ids) {
            complete &= owned(u, cid, num(id)) > 0;
        }
        if (complete) return (Boolean) uc.get("notified") ? "notified" : "completed";
        long due = (state.now() - (Long) uc.get("started")) / 1000 / num(c.get("interval_seconds")) + 1;
        int given = Math.max(num(uc.get("dailies")), (int) due - 3);
        int size = num(c.get("pack"));
        for (; given < due; given++) {
            // a pack holds size-1 stickers in turn and one more of its first: a duplicate
            List<Integer> pack = new ArrayList<Integer>();
            for (int i = 0; i < size - 1; i++) {
                pack.add(num(ids.get((given * (size - 1) + i) % ids.size())));
            }
            pack.add(pack.get(0));
            state.addClaim(u, cid, "daily", pack, null);
        }
        uc.put("dailies", given);
        return "started";
    }

    @SuppressWarnings("unchecked")
    private static int owned(Map<String, Object> u, int cid, int stickerId) {
        Map<String, Object> uc = State.userCollection(u, cid);
        Integer n = uc == null ? null : ((Map<Integer, Integer>) uc.get("owned")).get(stickerId);
        return n == null ? 0 : n;
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> u, int cid, int stickerId, int n) {
        Map<String, Object> uc = State.userCollection(u, cid);
        if (uc != null) ((Map<Integer, Integer>) uc.get("owned")).put(stickerId, owned(u, cid, stickerId) + n);
    }

    private static Map<String, Object> friend(Map<String, Object> f) {
        if (f == null) return null;
        String name = str((String) f.get("fb_name")).isEmpty() ? (String) f.get("google_name") : (String) f.get("fb_name");
        String image = str((String) f.get("fb_picture_url")).isEmpty() ? (String) f.get("google_picture_url") : (String) f.get("fb_picture_url");
        return obj("id", Integer.parseInt((String) f.get("id")), "name", str(name).isEmpty() ? "User " + f.get("id") : name,
                "image", str(image));
    }

    // ---- catalogue

    private Map<String, Object> sticker(int id) {
        for (Map<String, Object> s : stickers) {
            if (num(s.get("id")) == id) return s;
        }
        throw new IllegalArgumentException("no sticker " + id);
    }

    private int collectionOf(int stickerId) {
        for (Map<String, Object> s : stickers) {
            if (num(s.get("id")) == stickerId && s.containsKey("collection_id")) return num(s.get("collection_id"));
        }
        return 0;
    }

    private Map<String, Object> collection(String id) {
        for (Map<String, Object> c : list("collections")) {
            if (String.valueOf(c.get("id")).equals(id)) return c;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) catalogue.get(key);
    }

    private static boolean plain(Map<String, Object> s) {
        return !s.containsKey("collection_id") && !s.containsKey("action");
    }

    private File file(String name) {
        File f = new File(data, "media/" + name);
        return name.matches("[\\w.]+") && f.isFile() ? f : null;
    }

    // ---- plumbing

    @SuppressWarnings("unchecked")
    private static List<Object> params(Map<String, Object> sticker) {
        return (List<Object>) ((Map<String, Object>) sticker.get("action")).get("params");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String lower(String s) {
        return str(s).toLowerCase();
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!q.containsKey(k)) q.put(k, v);
        }
        return q;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
