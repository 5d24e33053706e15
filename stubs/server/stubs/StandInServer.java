// Stand-in for the app's servers (not the real ones): company config (C1, C2), company API (B1-B4),
// Traccar core (T1-T8), notification service (N1-N14), fleet API (F1, F2) and force update (U1), all served
// from one in-memory Store seeded by stubs/data.json. JDK only. See /work/shared/notes/jobs.md §4 for the shapes.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static stubs.Json.obj;

/**
 * start() once per JVM (listens on 127.0.0.1: 80 and 8085 and 8082 over http, 443 over https); reset() reloads the seed;
 * store() gives the live store to tests; main() starts and blocks. System properties: stubs.data (seed file,
 * default stubs/data.json), stubs.keystore (JKS, password changeit), stubs.log=true to print each request.
 */
public final class StandInServer {
    /** Where the stand-in tells the app to find the company API and the Traccar core (both are this server). */
    public static final String BASE_URL = "https://tracking.example/", CORE_URL = "http://api-one.example:8082/api";
    static final String[] NOTIFICATION_TYPES = {"OUT_ALERT", "IGNITION_ON", "OVER_SPEED_ALERT", "TAMPERING_ALERT", "SOS"};

    private static Store store;
    private static final List<HttpServer> servers = new ArrayList<>();

    private StandInServer() {}

    public static synchronized void start() {
        if (!servers.isEmpty()) return;
        reset();
        try {
            // the loopback address the hosts file (-Djdk.net.hosts.file) gives the app's host names
            java.net.InetAddress address = java.net.InetAddress.getByName("tracking.example");
            for (int port : new int[] {80, 8085, 8082}) servers.add(HttpServer.create(new InetSocketAddress(address, port), 50));
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            servers.add(https);
        } catch (Exception e) {
            for (HttpServer s : servers) s.stop(0);
            servers.clear();
            throw new IllegalStateException("stand-in servers could not start: " + e, e);
        }
        for (HttpServer s : servers) {
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; }));
            s.start();
        }
    }

    /** Stops listening (start() may be called again). */
    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    /** Reloads the seed: everything the app changed is forgotten and "now" for the seed's times is this moment. */
    public static synchronized void reset() {
        try {
            store = new Store(Path.of(System.getProperty("stubs.data", "stubs/data.json")));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable: " + e, e);
        }
    }

    public static synchronized Store store() {
        if (store == null) reset();
        return store;
    }

    // ---- small helpers for tests ----

    public static String passwordOf(String email) {
        Store s = store();
        synchronized (s) { Map<String, Object> u = s.find(s.users, "email", email); return u == null ? null : Json.str(u.get("password")); }
    }

    public static Map<String, Object> geofenceNamed(String name) {
        Store s = store();
        synchronized (s) { return s.find(s.geofences, "name", name); }
    }

    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("stubs.log") == null) System.setProperty("stubs.log", "true");
        start();
        System.out.println("stand-in servers listening on 127.0.0.1:80, 443, 8082, 8085");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("stubs.keystore", "target/stubs/keystore.jks");
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(file)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- HTTP plumbing ----

    /** An answer: HTTP status and a JSON body. */
    record Reply(int status, Object body) {}

    static Reply ok(Object body) { return new Reply(200, body); }

    /** The notification service's and config's "error": HTTP 200 with the code in the body. */
    static Reply code(int responseCode, String description) {
        return ok(obj("responseCode", responseCode, "message", description, "responseDescription", description));
    }

    static final class Req {
        final String method, path, body;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange ex;
        /** The company whose core username and password came with the request (Basic auth), if any. */
        Map<String, Object> company;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = dec(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : dec(kv.substring(eq + 1));
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String q(String k) { List<String> l = query.get(k); return l == null || l.isEmpty() ? null : l.get(0); }

        List<String> all(String k) { return query.getOrDefault(k, List.of()); }

        Map<String, Object> json() { return Json.parseObject(body); }

        String header(String k) { return ex.getRequestHeaders().getFirst(k); }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(ex);
            Store s = store();
            synchronized (s) { reply = route(s, req); }
        } catch (IllegalArgumentException | NullPointerException | ClassCastException e) {
            reply = new Reply(400, obj("responseCode", 400, "message", "Bad request: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, obj("responseCode", 500, "message", e.toString()));
        }
        byte[] out = Json.write(reply.body()).getBytes(StandardCharsets.UTF_8);
        if (Boolean.getBoolean("stubs.log"))
            System.out.println("stand-in: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status() + " (" + out.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Reply route(Store s, Req r) {
        String p = r.path.replaceAll("/+$", "");
        String n = p.startsWith("/ais-notification/") ? p.substring("/ais-notification".length()) : null;
        if (r.method.equals("GET")) {
            switch (p) {
                case "/ais-config/config":                                   // C1
                case "/vts-client-config/api/get/company/config": return companyConfig(s, r); // C2
                case "/api/v1/mobile/dashboard/vehicle/status": return core(s, r) ? vehicleStatus(s, r) : denied(); // B3
                case "/api/get/last/device/location": return core(s, r) ? lastLocation(s, r) : denied(); // B4
                case "/api/positions": return core(s, r) ? positions(s, r) : denied();   // T1 T2 T4 (T3)
                case "/api/reports/route": case "/api/reports/stops":
                case "/api/reports/summary": case "/api/reports/trips": return core(s, r) ? report(s, r, p.substring(13)) : denied(); // T5-T8
            }
            if (n != null) switch (n) {
                case "/v1/delete/geofence": return deleteGeofence(s, r);                   // N10
                case "/v2/get/device/geofence": return attachedByDevice(s, r);             // N13
                case "/v1/get/geofence/user/device": return geofencesOfDevice(s, r);       // N14
            }
        } else if (r.method.equals("POST")) {
            switch (p) {
                case "/v2/login": return login(s, r);                                      // B1
                case "/v2/change/password": return changePassword(s, r);                   // B2
                case "/fleet-api/driver-controller/getdriverbydeviceid": return driversByDevice(s, r); // F1
                case "/fleet-api/driver-controller/editdriver": return editDriver(s, r);   // F2
                case "/backend": return ok(obj("responseCode", 200, "message", "OK", "data",
                        obj("appName", r.json().get("appName"), "appVersion", s.appVersion)));   // U1
            }
            if (n != null) switch (n) {
                case "/api/v1/user/device/token": return deviceToken(s, r);               // N1
                case "/api/manage/notificationV2": return manageNotification(s, r);       // N2
                case "/api/get/all/user/notification": return userNotifications(s, r);    // N3
                case "/api/share/token": return shareToken(s, r);                         // N4
                case "/api/get/all/push/notify": return alerts(s, r);                     // N5
                case "/api/get/mstr/notification": return masterNotifications(s, r);      // N6
                case "/v1/get/user/geofences": return userGeofences(s, r);                // N7
                case "/v1/add/geofence": return saveGeofence(s, r, false);                // N8
                case "/v1/update/geofence": return saveGeofence(s, r, true);              // N9
                case "/v1/save/user/based/notifications": return attach(s, r);            // N11
                case "/v1/deactivate/user/notification": return detach(s, r);             // N12
            }
        }
        return new Reply(404, obj("responseCode", 404, "message", "No " + r.method + " " + r.path + " here"));
    }

    // ---- C: company config ----

    static Reply companyConfig(Store s, Req r) {
        Map<String, Object> c = s.find(s.companies, "token", r.q("companyToken"));
        if (c == null) return code(404, "Company not found");
        if (c.get("configReply") != null) return ok(c.get("configReply")); // a test's other answer
        return ok(obj("responseCode", 200, "message", "OK", "data", obj("companyToken", c.get("token"),
                "baseUrl", BASE_URL, "coreUrl", CORE_URL, "logoUrl", c.get("logoUrl"), "mobileLogoUrl", c.get("mobileLogoUrl"),
                "backgroundUrl", c.get("backgroundUrl"), "coreUsername", c.get("coreUsername"), "corePassword", c.get("corePassword"))));
    }

    // ---- B: company API ----

    static Reply login(Store s, Req r) {
        Map<String, Object> b = r.json();
        Map<String, Object> u = s.find(s.users, "email", b.get("username"));
        if (u == null || !String.valueOf(b.get("password")).equals(Json.str(u.get("password"))))
            return new Reply(401, obj("message", "Invalid email or password"));
        Map<String, Object> c = s.find(s.companies, "id", u.get("companyId"));
        Map<String, Object> out = Store.copy(u);
        out.remove("password");
        out.put("company", c == null ? null : obj("id", c.get("id"), "name", c.get("name"), "imgUrl", c.get("imgUrl")));
        return ok(out);
    }

    static Reply changePassword(Store s, Req r) {
        String auth = r.header("Authorization");
        Map<String, Object> u = auth != null && auth.startsWith("Bearer ") ? s.find(s.users, "token", auth.substring(7).trim()) : null;
        if (u == null) return new Reply(401, obj("message", "Unauthorized"));
        Map<String, Object> b = r.json();
        if (b.get("email") != null && !Store.same(b.get("email"), u.get("email"))) return new Reply(403, obj("message", "Not your account"));
        if (!String.valueOf(b.get("oldPassword")).equals(Json.str(u.get("password")))) return new Reply(400, obj("message", "Old password is wrong"));
        String pw = Json.str(b.get("password"));
        if (pw == null || pw.isBlank()) return new Reply(400, obj("message", "New password missing"));
        u.put("password", pw);
        return ok(obj("responseCode", 200, "message", "Password changed successfully"));
    }

    /** Basic auth with a company's core username and password, as the Traccar core and GetApi calls need; it sees that company's devices. */
    static boolean core(Store s, Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.trim().startsWith("Basic ")) return false;
        String up;
        try { up = new String(Base64.getDecoder().decode(auth.trim().substring(6).trim()), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return false; }
        for (Map<String, Object> c : s.companies)
            if (up.equals(c.get("coreUsername") + ":" + c.get("corePassword"))) r.company = c;
        return r.company != null;
    }

    /** The device, when it belongs to the authenticated company. */
    static Map<String, Object> mine(Store s, Req r, Object deviceId) {
        Map<String, Object> d = s.device(Json.num(deviceId, -1));
        return d != null && Store.same(d.get("companyId"), r.company.get("id")) ? d : null;
    }

    static Reply denied() { return new Reply(401, obj("message", "Unauthorized")); }

    static Reply vehicleStatus(Store s, Req r) {
        Map<String, Object> u = s.find(s.users, "id", r.q("userId"));
        List<Object> out = new ArrayList<>();
        if (u == null || !Store.same(u.get("companyId"), r.q("companyId")) || !Store.same(u.get("companyId"), r.company.get("id"))) return ok(out);
        for (Map<String, Object> d : s.devices) {
            if (!Store.same(d.get("companyId"), u.get("companyId"))) continue;
            Store.Pos last = s.latest(Json.num(d.get("id"), 0));
            Map<String, Object> o = Store.copy(d);
            o.put("status", s.status(last));
            o.put("lastUpdate", last == null ? null : Store.fmt(last.time));
            o.put("positionId", last == null ? 0 : last.id);
            out.add(o);
        }
        return ok(out);
    }

    static Reply lastLocation(Store s, Req r) {
        long from = Store.parseTime(r.q("from")), to = Store.parseTime(r.q("to"));
        List<Object> out = new ArrayList<>();
        if (mine(s, r, r.q("deviceId")) != null)
            for (Store.Pos p : s.track(Json.num(r.q("deviceId"), -1), from, to)) out.add(s.positionJson(p));
        return ok(out);
    }

    // ---- T: Traccar core ----

    static Reply positions(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        if (!r.all("id").isEmpty()) {                               // T1: by position ids
            for (String id : r.all("id")) {
                Store.Pos p = s.position(Json.num(id, -1));
                if (p != null && mine(s, r, p.deviceId) != null) out.add(s.positionJson(p));
            }
        } else if (r.q("deviceId") != null && r.q("from") != null) { // T4: a device's fixes in a range
            if (mine(s, r, r.q("deviceId")) != null)
                for (Store.Pos p : s.track(Json.num(r.q("deviceId"), -1), Store.parseTime(r.q("from")), Store.parseTime(r.q("to"))))
                    out.add(s.positionJson(p));
        } else {                                                    // T2: a device's latest fix (T3: every device's)
            for (Map<String, Object> d : s.devices) {
                if (!Store.same(d.get("companyId"), r.company.get("id"))) continue;
                if (r.q("deviceId") != null && !Store.same(d.get("id"), r.q("deviceId"))) continue;
                Store.Pos p = s.latest(Json.num(d.get("id"), 0));
                if (p != null) out.add(s.positionJson(p));
            }
        }
        return ok(out);
    }

    static Reply report(Store s, Req r, String kind) {
        long from = Store.parseTime(r.q("from")), to = Store.parseTime(r.q("to"));
        List<Object> out = new ArrayList<>();
        for (String id : r.all("deviceId")) {
            Map<String, Object> d = mine(s, r, id);
            if (d == null) continue;
            List<Store.Pos> t = s.track(Json.num(id, -1), from, to);
            switch (kind) {
                case "route": for (Store.Pos p : t) out.add(s.positionJson(p)); break;
                case "stops": out.addAll(s.stops(d, t)); break;
                case "trips": out.addAll(s.trips(d, t)); break;
                default: out.add(s.summary(d, t, from, to));
            }
        }
        return ok(out);
    }

    // ---- N: notification service ----

    static Reply deviceToken(Store s, Req r) {
        Map<String, Object> b = r.json();
        String token = Json.str(b.get("token"));
        if (token == null || token.isBlank()) return code(400, "token missing");
        Map<String, Object> t = s.find(s.deviceTokens, "token", token);
        if (t == null) { t = obj("id", s.newId(), "token", token); s.deviceTokens.add(t); }
        t.put("user", Json.num(b.get("user"), 0));
        t.put("deviceType", b.get("deviceType"));
        t.put("status", Json.num(b.get("status"), 1) == 1);
        return ok(obj("responseCode", 200, "responseDescription", "Token saved", "data", t));
    }

    static Reply manageNotification(Store s, Req r) {
        Map<String, Object> b = r.json();
        String type = Json.str(b.get("notificationType"));
        if (!List.of(NOTIFICATION_TYPES).contains(type)) return code(400, "Unknown notification type " + type);
        long user = Json.num(b.get("userId"), 0), device = Json.num(b.get("deviceId"), 0);
        String group = b.get("groupId") == null ? "0" : Json.str(b.get("groupId"));
        Map<String, Object> found = null;
        for (Map<String, Object> m : s.notificationSettings)
            if (Store.same(m.get("userId"), user) && Json.num(m.get("deviceId"), 0) == device
                    && Store.same(m.getOrDefault("groupId", "0"), group) && type.equals(m.get("notificationType"))) found = m;
        if (found == null) {
            found = obj("id", s.newId(), "userId", user, "deviceId", device, "groupId", group, "notificationType", type);
            s.notificationSettings.add(found);
        }
        found.put("pushNotify", Json.bool(b.get("pushNotify"), false));
        return ok(obj("responseCode", 200, "responseDescription", "Notification setting saved"));
    }

    static Reply userNotifications(Store s, Req r) {
        Object user = r.json().get("userId");
        Map<Long, List<Object>> byDevice = new LinkedHashMap<>();
        for (Map<String, Object> m : s.notificationSettings)
            if (Store.same(m.get("userId"), user) && Json.num(m.get("deviceId"), 0) != 0)
                byDevice.computeIfAbsent(Json.num(m.get("deviceId"), 0), k -> new ArrayList<>()).add(m);
        List<Object> data = new ArrayList<>();
        byDevice.forEach((d, l) -> data.add(obj("deviceId", d, "notificationConfigList", l)));
        return ok(obj("responseCode", 200, "message", "OK", "data", data));
    }

    static Reply masterNotifications(Store s, Req r) {
        Object user = r.json().get("userId");
        List<Object> data = new ArrayList<>();
        for (String type : NOTIFICATION_TYPES) {
            boolean on = false;
            for (Map<String, Object> m : s.notificationSettings)
                if (Store.same(m.get("userId"), user) && Json.num(m.get("deviceId"), 0) == 0
                        && Store.same(m.getOrDefault("groupId", "0"), "0") && type.equals(m.get("notificationType")))
                    on = Json.bool(m.get("pushNotify"), false);
            data.add(obj("notificationType", type, "isActive", on));
        }
        return ok(obj("responseCode", 200, "message", "OK", "data", data));
    }

    static Reply shareToken(Store s, Req r) {
        Map<String, Object> b = r.json();
        Map<String, Object> u = s.find(s.users, "coreUserId", b.get("userId"));
        Map<String, Object> d = s.device(Json.num(b.get("deviceId"), -1));
        if (u == null || d == null || !Store.same(d.get("companyId"), u.get("companyId"))) return code(404, "Unknown user or vehicle");
        long start = Json.num(b.get("startDate"), System.currentTimeMillis()), expiry = Json.num(b.get("expiryDate"), 0);
        if (expiry <= start) return code(400, "Expiry must be after the start");
        Map<String, Object> c = s.find(s.companies, "id", u.get("companyId"));
        String token = UUID.randomUUID().toString().replace("-", "");
        s.shareTokens.add(obj("token", token, "userId", u.get("coreUserId"), "deviceId", d.get("id"), "startDate", start, "expiryDate", expiry));
        return ok(obj("responseCode", 200, "responseDescription", "Share link created",
                "data", obj("token", token, "baseUrl", c == null ? BASE_URL + "share/" : c.get("shareBaseUrl"))));
    }

    static Reply alerts(Store s, Req r) {
        Map<String, Object> b = r.json();
        int page = (int) Json.num(b.get("pageNo"), 0), size = Math.max(1, (int) Json.num(b.get("pageSize"), 30));
        long from = b.get("startDate") == null ? Long.MIN_VALUE : Store.parseTime(Json.str(b.get("startDate")));
        long to = b.get("endDate") == null ? Long.MAX_VALUE : Store.parseTime(Json.str(b.get("endDate")));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> a : s.alerts) {
            if (b.get("userId") != null && !Store.same(a.get("userId"), b.get("userId"))) continue;
            if (b.get("id") != null) { if (Store.same(a.get("id"), b.get("id"))) hits.add(a); continue; }
            if (b.get("notificationType") != null && !Store.same(a.get("notificationType"), b.get("notificationType"))) continue;
            if (b.get("deviceId") != null && !Store.same(a.get("deviceId"), b.get("deviceId"))) continue;
            long t = Json.num(a.get("time"), 0);
            if (t >= from && t <= to) hits.add(a);
        }
        hits.sort((x, y) -> Long.compare(Json.num(y.get("time"), 0), Json.num(x.get("time"), 0)));
        List<Object> pageItems = new ArrayList<>();
        for (int k = page * size; k < Math.min(hits.size(), (page + 1) * size); k++) {
            Map<String, Object> a = hits.get(k);
            Map<String, Object> d = s.device(Json.num(a.get("deviceId"), -1));
            long t = Json.num(a.get("time"), 0);
            pageItems.add(obj("id", a.get("id"), "deviceId", a.get("deviceId"), "deviceName", d == null ? null : d.get("name"),
                    "eventTime", Store.fmt(t), "notificationShootTime", Store.fmt(t + 2000), "notificationType", a.get("notificationType"),
                    "eventValue", a.get("eventValue"), "userId", a.get("userId"), "latitude", a.get("latitude"),
                    "longitude", a.get("longitude"), "geofenceName", a.get("geofenceName")));
        }
        int pages = (hits.size() + size - 1) / size;
        return ok(obj("responseCode", 200, "message", "OK", "data", obj("pageNo", page, "pageSize", size, "totalPages", pages,
                "totalElements", hits.size(), "numberOfElements", pageItems.size(), "data", pageItems)));
    }

    // geofences: {id, geofenceId (= id), name, geofenceType, color, radius, zoomLevel, coordinates:[{latitude, longitude}], createdBy}

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> coords(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.getOrDefault("coordinates", List.of());
    }

    static Map<String, Object> geofenceJson(Store s, Map<String, Object> g) {
        List<Map<String, Object>> c = coords(g);
        int users = 0;
        for (Map<String, Object> a : s.attachments) if (Store.same(a.get("geofenceId"), g.get("id"))) users++;
        return obj("id", g.get("id"), "geofenceId", g.get("id"), "name", g.get("name"), "geofenceType", g.get("geofenceType"),
                "color", g.get("color"), "radius", g.get("radius"), "zoomLevel", g.get("zoomLevel"), "coordinatesDTOList", c,
                "latitude", c.isEmpty() ? 0.0 : c.get(0).get("latitude"), "longitude", c.isEmpty() ? 0.0 : c.get(0).get("longitude"),
                "isActive", true, "createdBy", g.get("createdBy"), "updatedBy", g.getOrDefault("updatedBy", g.get("createdBy")),
                "gpsGroupId", 0, "userCount", users);
    }

    static Reply userGeofences(Store s, Req r) {
        Object user = r.json().get("userId");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> g : s.geofences) if (Store.same(g.get("createdBy"), user)) data.add(geofenceJson(s, g));
        if (data.isEmpty()) return code(404, "No geofence found");
        return ok(obj("responseCode", 200, "message", "OK", "data", data));
    }

    static Reply saveGeofence(Store s, Req r, boolean update) {
        Map<String, Object> b = r.json();
        String name = Json.str(b.get("name")), type = Json.str(b.get("geofenceType"));
        List<Map<String, Object>> c = new ArrayList<>();
        if (b.get("coordinatesDTOList") instanceof List)
            for (Object o : (List<?>) b.get("coordinatesDTOList")) {
                Map<?, ?> m = (Map<?, ?>) o;
                c.add(obj("latitude", Json.dbl(m.get("latitude"), 0), "longitude", Json.dbl(m.get("longitude"), 0)));
            }
        int need = "CIRCLE".equals(type) ? 1 : "RECTANGLE".equals(type) ? 4 : "POLYGON".equals(type) ? 3 : -1;
        if (name == null || name.isBlank() || need < 0 || c.size() < need) return code(400, "Name, a known shape and its points are needed");
        Map<String, Object> g;
        if (update) {
            g = s.find(s.geofences, "id", b.get("id"));
            if (g == null) return code(404, "Geofence not found");
            g.put("updatedBy", Json.num(b.get("createdBy"), 0));
        } else {
            for (Map<String, Object> o : s.geofences)
                if (Store.same(o.get("createdBy"), b.get("createdBy")) && name.equalsIgnoreCase(Json.str(o.get("name"))))
                    return code(409, "A geofence with this name already exists");
            g = obj("id", s.newId(), "createdBy", Json.num(b.get("createdBy"), 0));
            s.geofences.add(g);
        }
        g.put("name", name);
        g.put("geofenceType", type);
        g.put("color", b.get("color"));
        g.put("radius", Json.dbl(b.get("radius"), 0));
        g.put("zoomLevel", Json.dbl(b.get("zoomLevel"), 14));
        g.put("coordinates", c);
        return ok(obj("responseCode", 200, "responseDescription", update ? "Geofence updated successfully" : "Geofence created successfully", "data", geofenceJson(s, g)));
    }

    static Reply deleteGeofence(Store s, Req r) {
        Map<String, Object> g = s.find(s.geofences, "id", r.q("geofenceId"));
        if (g == null || (r.q("userId") != null && !Store.same(g.get("createdBy"), r.q("userId")))) return code(404, "Geofence not found");
        s.geofences.remove(g);
        s.attachments.removeIf(a -> Store.same(a.get("geofenceId"), g.get("id")));
        return ok(obj("responseCode", 200, "responseDescription", "Geofence deleted successfully"));
    }

    static final List<String> ATTACH_TYPES = List.of("USER_IN_ALERT", "USER_OUT_ALERT", "USER_INOUT_ALERT");

    static Reply attach(Store s, Req r) {
        Map<String, Object> b = r.json();
        String type = Json.str(b.get("notificationType"));
        Map<String, Object> g = s.find(s.geofences, "id", b.get("geofenceId"));
        if (g == null) return code(404, "Geofence not found");
        if (s.device(Json.num(b.get("deviceId"), -1)) == null) return code(404, "Vehicle not found");
        if (!ATTACH_TYPES.contains(type)) return code(400, "Choose an alert type");
        Map<String, Object> a = null;
        for (Map<String, Object> m : s.attachments)
            if (Store.same(m.get("userId"), b.get("userId")) && Store.same(m.get("deviceId"), b.get("deviceId")) && Store.same(m.get("geofenceId"), g.get("id"))) a = m;
        boolean isNew = a == null;
        if (isNew) {
            a = obj("id", s.newId(), "userId", Json.num(b.get("userId"), 0), "deviceId", Json.num(b.get("deviceId"), 0), "geofenceId", g.get("id"));
            s.attachments.add(a);
        }
        a.put("notificationType", type);
        return ok(obj("responseCode", 200, "responseDescription", isNew ? "Geofence attached to vehicle" : "Notification type updated"));
    }

    static Reply detach(Store s, Req r) {
        Map<String, Object> b = r.json();
        boolean removed = s.attachments.removeIf(m -> Store.same(m.get("userId"), b.get("userId"))
                && Store.same(m.get("deviceId"), b.get("deviceId")) && Store.same(m.get("geofenceId"), b.get("geofenceId")));
        return removed ? ok(obj("responseCode", 200, "responseDescription", "Geofence detached from vehicle")) : code(404, "No such attachment");
    }

    static Reply attachedByDevice(Store s, Req r) {
        Map<Object, List<Object>> byDevice = new LinkedHashMap<>();
        for (Map<String, Object> a : s.attachments) {
            if (!Store.same(a.get("userId"), r.q("userId"))) continue;
            Map<String, Object> g = s.find(s.geofences, "id", a.get("geofenceId"));
            if (g == null) continue;
            List<Map<String, Object>> c = coords(g);
            byDevice.computeIfAbsent(Json.num(a.get("deviceId"), 0), k -> new ArrayList<>()).add(obj("geofence", obj(
                    "active", true, "name", g.get("name"), "geofenceType", g.get("geofenceType"), "id", g.get("id"), "geofenceId", g.get("id"),
                    "latitude", c.isEmpty() ? 0.0 : c.get(0).get("latitude"), "longitude", c.isEmpty() ? 0.0 : c.get(0).get("longitude"),
                    "radius", g.get("radius")), "notificationType", a.get("notificationType")));
        }
        List<Object> data = new ArrayList<>();
        byDevice.forEach((d, l) -> {
            Map<String, Object> dev = s.device((Long) d);
            data.add(obj("deviceId", d, "deviceName", dev == null ? null : dev.get("name"), "geofenceAndNotification", l));
        });
        return ok(obj("responseCode", 200, "message", "OK", "responseDescription", "OK", "data", data));
    }

    static Reply geofencesOfDevice(Store s, Req r) {
        List<Object> data = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> a : s.attachments) {
            if (!Store.same(a.get("userId"), r.q("userId")) || !Store.same(a.get("deviceId"), r.q("deviceId")) || seen.contains(a.get("geofenceId"))) continue;
            Map<String, Object> g = s.find(s.geofences, "id", a.get("geofenceId"));
            if (g == null) continue;
            seen.add(a.get("geofenceId"));
            Map<String, Object> o = geofenceJson(s, g);
            List<Object> cl = new ArrayList<>();
            for (Map<String, Object> c : coords(g)) cl.add(obj("latitude", c.get("latitude"), "longitude", c.get("longitude"), "radius", g.get("radius")));
            o.put("coordinatesList", cl);
            o.put("zoomLevel", Json.dbl(g.get("zoomLevel"), 14));
            data.add(o);
        }
        return ok(obj("responseCode", 200, "message", "OK", "data", data));
    }

    // ---- F: fleet API ----

    static Reply driversByDevice(Store s, Req r) {
        Object ids = r.json().get("deviceId");
        List<Object> data = new ArrayList<>();
        if (ids instanceof List)
            for (Map<String, Object> d : s.drivers)
                for (Object id : (List<?>) ids) if (Store.same(d.get("deviceId"), id)) data.add(d);
        return ok(obj("responseCode", 2000, "responseDescription", "Success", "data", data));
    }

    static Reply editDriver(Store s, Req r) {
        Map<String, String> f = form(r);
        String name = f.get("name");
        if (name == null || name.isBlank()) return ok(obj("responseCode", 4000, "responseDescription", "Driver name is required"));
        long id = Json.num(f.get("driverId"), 0);
        Map<String, Object> d;
        if (id == 0) { d = obj("id", s.newId(), "deviceId", 0L); s.drivers.add(d); }
        else if ((d = s.find(s.drivers, "id", id)) == null) return ok(obj("responseCode", 4004, "responseDescription", "Driver not found"));
        d.put("name", name);
        d.put("contactNo", f.getOrDefault("contactNumber", ""));
        d.put("active", Json.bool(f.get("active"), true));
        d.put("vendorId", Json.num(f.get("vendorId"), 0));
        d.put("documentTypeId", Json.num(f.get("documentTypeId"), 0));
        return ok(obj("responseCode", 2000, "responseDescription", "Driver details updated", "data", d));
    }

    /** Reads a multipart/form-data or urlencoded form (text fields only). */
    static Map<String, String> form(Req r) {
        Map<String, String> f = new LinkedHashMap<>();
        String type = String.valueOf(r.header("Content-Type"));
        int bi = type.indexOf("boundary=");
        if (bi >= 0) {
            String boundary = "--" + type.substring(bi + 9).replaceAll("[\";].*$", "").replace("\"", "");
            for (String part : r.body.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (m.find()) f.put(m.group(1), part.substring(h + 4).replaceAll("\r\n$", ""));
            }
        } else if (r.body.trim().startsWith("{")) {
            r.json().forEach((k, v) -> f.put(k, Json.str(v)));
        } else {
            for (String kv : r.body.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) f.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            }
        }
        return f;
    }
}
