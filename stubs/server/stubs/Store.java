// Stand-in for the app's servers (not the real ones): the in-memory store, seeded from stubs/data.json,
// with the position tracks it generates and the Traccar-style reports computed from them.
package stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are plain maps (the seed's JSON objects) kept in the public lists below; positions are {@link Pos}.
 * Everything is guarded by the store's monitor: tests that read or change it while the app may be calling
 * should synchronize on {@code StandInServer.store()}.
 */
public final class Store {
    public final long loadedAt = System.currentTimeMillis();
    public final List<Map<String, Object>> companies, users, devices, geofences, attachments, notificationSettings,
            alerts, shareTokens, drivers, deviceTokens;
    /** Every generated fix, ordered by device then time. Fixes later than now are hidden until their time comes. */
    public final List<Pos> positions = new ArrayList<>();
    public String appVersion;
    private long nextId = 1000;

    /** One GPS fix. speed in knots, odometer (totalDistance) and distance in metres, time in epoch ms. */
    public static final class Pos {
        public final long id, time;
        public final int deviceId;
        public final double lat, lon, speed, course, odometer, distance;
        public final boolean ignition;

        Pos(long id, int deviceId, long time, double lat, double lon, double speed, double course,
            boolean ignition, double odometer, double distance) {
            this.id = id; this.deviceId = deviceId; this.time = time; this.lat = lat; this.lon = lon; this.speed = speed;
            this.course = course; this.ignition = ignition; this.odometer = odometer; this.distance = distance;
        }

        public boolean moving() { return speed >= MOVING_KNOTS; }
    }

    /** A fix at or above this speed (knots) counts as moving, below it as stopped. */
    public static final double MOVING_KNOTS = 2.0;
    /** A stop is reported only when it lasts at least this long (Traccar's default minimal parking duration). */
    public static final long MIN_STOP_MS = 300_000;

    @SuppressWarnings("unchecked")
    Store(Path seedFile) throws java.io.IOException {
        Map<String, Object> seed = Json.parseObject(Files.readString(seedFile, StandardCharsets.UTF_8));
        companies = list(seed, "companies");
        users = list(seed, "users");
        devices = list(seed, "devices");
        geofences = list(seed, "geofences");
        attachments = list(seed, "attachments");
        notificationSettings = list(seed, "notificationSettings");
        alerts = list(seed, "alerts");
        shareTokens = list(seed, "shareTokens");
        drivers = list(seed, "drivers");
        deviceTokens = list(seed, "deviceTokens");
        appVersion = Json.str(seed.get("appVersion"));
        for (Map<String, Object> a : alerts) a.put("time", loadedAt + Json.num(a.remove("t"), 0) * 1000);
        long posId = 1;
        for (Map<String, Object> d : devices) {
            Map<String, Object> track = (Map<String, Object>) d.remove("track");
            if (track != null) posId = generate((int) Json.num(d.get("id"), 0), track, posId);
        }
        for (List<Map<String, Object>> l : List.of(geofences, attachments, notificationSettings, alerts, drivers, deviceTokens))
            for (Map<String, Object> m : l) nextId = Math.max(nextId, Json.num(m.get("id"), 0) + 1);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> seed, String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    public synchronized long newId() { return nextId++; }

    /**
     * Turns a track description into fixes: from "start" (seconds from now) at lat/lon with "odometer" metres,
     * each leg {"move": s, "kmh", "course", "every"} or {"stop": s, "ignition", "every"} adds a fix every "every"
     * seconds (default the track's, else 60). Moving speed varies by ±15% around kmh.
     */
    @SuppressWarnings("unchecked")
    private long generate(int deviceId, Map<String, Object> t, long id) {
        long time = loadedAt + Json.num(t.get("start"), 0) * 1000;
        double lat = Json.dbl(t.get("lat"), 0), lon = Json.dbl(t.get("lon"), 0), odo = Json.dbl(t.get("odometer"), 0);
        long every = Json.num(t.get("every"), 60);
        List<Map<String, Object>> legs = (List<Map<String, Object>>) t.getOrDefault("legs", List.of());
        boolean firstIgn = !legs.isEmpty() && (legs.get(0).containsKey("move") || Json.bool(legs.get(0).get("ignition"), false));
        positions.add(new Pos(id++, deviceId, time, lat, lon, 0, 0, firstIgn, odo, 0));
        int n = 0;
        for (Map<String, Object> leg : legs) {
            boolean move = leg.containsKey("move");
            long left = Json.num(move ? leg.get("move") : leg.get("stop"), 0);
            long step = Json.num(leg.get("every"), every);
            double kmh = Json.dbl(leg.get("kmh"), 0), course = Json.dbl(leg.get("course"), 0);
            boolean ign = move || Json.bool(leg.get("ignition"), false);
            while (left > 0) {
                long dt = Math.min(step, left);
                left -= dt;
                time += dt * 1000;
                double speed = 0, dist = 0;
                if (move) {
                    double v = kmh * (1 + 0.15 * Math.sin(n++ * 0.7));
                    speed = v / 1.852;
                    dist = v / 3.6 * dt;
                    lat += dist * Math.cos(Math.toRadians(course)) / 111_320;
                    lon += dist * Math.sin(Math.toRadians(course)) / (111_320 * Math.cos(Math.toRadians(lat)));
                    odo += dist;
                }
                positions.add(new Pos(id++, deviceId, time, lat, lon, speed, move ? course : 0, ign, odo, dist));
            }
        }
        return id;
    }

    // ---- look-ups ----

    public Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
        for (Map<String, Object> m : l) if (same(m.get(key), value)) return m;
        return null;
    }

    /** Compares ids that may come as numbers or strings. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if ((a instanceof Number || a instanceof String) && (b instanceof Number || b instanceof String)) {
            long x = Json.num(a, Long.MIN_VALUE), y = Json.num(b, Long.MIN_VALUE);
            if (x != Long.MIN_VALUE && y != Long.MIN_VALUE) return x == y;
        }
        return a.toString().trim().equalsIgnoreCase(b.toString().trim());
    }

    public Map<String, Object> device(long id) { return find(devices, "id", id); }

    /** Visible fixes of a device (time <= now) within [from, to], oldest first. */
    public List<Pos> track(long deviceId, long from, long to) {
        long now = System.currentTimeMillis();
        List<Pos> r = new ArrayList<>();
        for (Pos p : positions)
            if (p.deviceId == deviceId && p.time <= now && p.time >= from && p.time <= to) r.add(p);
        return r;
    }

    public Pos latest(long deviceId) {
        List<Pos> all = track(deviceId, Long.MIN_VALUE, Long.MAX_VALUE);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public Pos position(long id) {
        long now = System.currentTimeMillis();
        for (Pos p : positions) if (p.id == id && p.time <= now) return p;
        return null;
    }

    /** Status rule: no fix or last fix older than 60 min → OFFLINE; else speed ≥ 2 kn → RUNNING; ignition on → IDLE; else STOP. */
    public String status(Pos last) {
        if (last == null || System.currentTimeMillis() - last.time > 3_600_000) return "OFFLINE";
        return last.moving() ? "RUNNING" : last.ignition ? "IDLE" : "STOP";
    }

    // ---- reports (as Traccar computes them) ----

    /** Stops: runs of stopped fixes lasting at least MIN_STOP_MS; each ends at the first moving fix after it. */
    public List<int[]> stopRuns(List<Pos> t) {
        List<int[]> runs = new ArrayList<>();
        int i = 0;
        while (i < t.size()) {
            if (t.get(i).moving()) { i++; continue; }
            int s = i;
            while (i < t.size() && !t.get(i).moving()) i++;
            int e = i < t.size() ? i : t.size() - 1;
            if (t.get(e).time - t.get(s).time >= MIN_STOP_MS) runs.add(new int[] {s, e});
        }
        return runs;
    }

    public List<Map<String, Object>> stops(Map<String, Object> device, List<Pos> t) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int[] run : stopRuns(t)) {
            Pos a = t.get(run[0]), b = t.get(run[1]);
            r.add(Json.obj("deviceId", device.get("id"), "deviceName", device.get("name"),
                    "duration", b.time - a.time, "startTime", fmt(a.time), "endTime", fmt(b.time),
                    "positionId", a.id, "latitude", round(a.lat, 6), "longitude", round(a.lon, 6), "address", null,
                    "startOdometer", round(a.odometer, 1), "endOdometer", round(b.odometer, 1),
                    "engineHours", engineMs(t, run[0], run[1]), "spentFuel", 0.0));
        }
        return r;
    }

    /** Trips: the stretches between stops (from a stop's last stopped fix to the next stop's first fix). */
    public List<Map<String, Object>> trips(Map<String, Object> device, List<Pos> t) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (t.isEmpty()) return r;
        List<int[]> runs = stopRuns(t);
        List<int[]> spans = new ArrayList<>();
        int from = 0;
        for (int[] run : runs) {
            spans.add(new int[] {from, run[0]});
            from = Math.max(run[1] - 1, run[0]);
        }
        spans.add(new int[] {from, t.size() - 1});
        // A trip here needs only one moving fix and at least two fixes, with no minimum distance
        // or duration, unlike Traccar, which drops trips below its configured minimal trip
        // distance and duration.
        for (int[] sp : spans) {
            double max = 0;
            boolean moved = false;
            for (int k = sp[0]; k <= sp[1]; k++) { max = Math.max(max, t.get(k).speed); moved |= t.get(k).moving(); }
            if (!moved || sp[1] <= sp[0]) continue;
            Pos a = t.get(sp[0]), b = t.get(sp[1]);
            long dur = b.time - a.time;
            double dist = b.odometer - a.odometer;
            r.add(Json.obj("deviceId", device.get("id"), "deviceName", device.get("name"),
                    "distance", round(dist, 1), "duration", dur,
                    "averageSpeed", round(dur > 0 ? dist / (dur / 1000.0) / 0.514444 : 0, 2), "maxSpeed", round(max, 2),
                    "spentFuel", 0.0, "startTime", fmt(a.time), "endTime", fmt(b.time),
                    "startPositionId", a.id, "endPositionId", b.id,
                    "startLat", round(a.lat, 6), "startLon", round(a.lon, 6), "endLat", round(b.lat, 6), "endLon", round(b.lon, 6),
                    "startAddress", null, "endAddress", null, "startOdometer", round(a.odometer, 1), "endOdometer", round(b.odometer, 1)));
        }
        return r;
    }

    public Map<String, Object> summary(Map<String, Object> device, List<Pos> t, long from, long to) {
        double max = 0, sum = 0;
        int moving = 0;
        for (Pos p : t) { max = Math.max(max, p.speed); if (p.moving()) { sum += p.speed; moving++; } }
        double start = t.isEmpty() ? 0 : t.get(0).odometer, end = t.isEmpty() ? 0 : t.get(t.size() - 1).odometer;
        return Json.obj("deviceId", device.get("id"), "deviceName", device.get("name"),
                "distance", round(end - start, 1), "startOdometer", round(start, 1), "endOdometer", round(end, 1),
                "engineHours", t.isEmpty() ? 0L : engineMs(t, 0, t.size() - 1),
                "averageSpeed", round(moving == 0 ? 0 : sum / moving, 2), "maxSpeed", round(max, 2), "spentFuel", 0.0,
                "startTime", fmt(from), "endTime", fmt(to));
    }

    /** Milliseconds with the ignition on between fixes a and b (an interval counts when its first fix has it on). */
    private static long engineMs(List<Pos> t, int a, int b) {
        long ms = 0;
        for (int k = a; k < b; k++) if (t.get(k).ignition) ms += t.get(k + 1).time - t.get(k).time;
        return ms;
    }

    // ---- JSON shapes ----

    public Map<String, Object> positionJson(Pos p) {
        String at = fmt(p.time);
        // Apart from ignition, motion and the distances, these attributes are fixed values in this
        // stub, whereas Traccar returns what the device reported.
        Map<String, Object> attrs = Json.obj("ignition", p.ignition, "motion", p.moving(), "charge", true, "blocked", false,
                "power", p.ignition ? 12.8 : 12.2, "battery", 4.1, "rssi", 4, "sat", 11,
                "totalDistance", round(p.odometer, 1), "distance", round(p.distance, 1), "packetStatus", "L");
        // All three times equal the fix time here, whereas Traccar sets serverTime to when the
        // server received the fix, so it can differ from deviceTime and fixTime.
        return Json.obj("id", p.id, "deviceId", p.deviceId, "protocol", "gt06", "serverTime", at, "deviceTime", at,
                "fixTime", at, "outdated", false, "valid", true, "latitude", round(p.lat, 6), "longitude", round(p.lon, 6),
                "altitude", 0.0, "speed", round(p.speed, 2), "course", p.course, "accuracy", 0.0, "address", null,
                "attributes", attrs);
    }

    public static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    // ---- times (UTC) ----

    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");

    /** Response timestamps as Traccar writes them: 2024-05-01T10:00:00.000+0000. */
    public static String fmt(long ms) { return OUT.format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC)); }

    /**
     * Reads the app's request times: ISO with 'Z' or an offset, or without a zone (taken as UTC, as T4 and the
     * notification service's "yyyy-MM-dd'T'HH:mm:ss.000" are), or epoch milliseconds.
     */
    public static long parseTime(String s) {
        if (s == null || s.isBlank()) throw new IllegalArgumentException("time missing");
        s = s.trim().replace(' ', 'T');
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        if (s.matches(".*[+-]\\d{4}$")) s = s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
        if (s.endsWith("Z") || s.matches(".*T.*[+-]\\d\\d:\\d\\d$")) return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    static Map<String, Object> copy(Map<String, Object> m) { return new LinkedHashMap<>(m); }
}
