// Stand-in for Google Play services location (needs Google Play services): keeps, per application, the geofences added and the PendingIntent each one fires (a geofence with a known request id replaces the old one); answers with a completed Task.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike the library's client, there is no removeGeofences here, so a geofence added through this
 * class is only ever replaced, never removed.
 */
public class GeofencingClient {

    /** Geofences can't exceed this number per application. */
    public static final int MAX_GEOFENCES = 100;

    private static final Map<Context, Map<String, Registered>> REGISTRY = new WeakHashMap<>();

    private static final class Registered {
        final Geofence geofence;
        final PendingIntent pendingIntent;

        Registered(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private Map<String, Registered> registered() {
        synchronized (REGISTRY) {
            Map<String, Registered> map = REGISTRY.get(context);
            if (map == null) {
                map = new LinkedHashMap<>();
                REGISTRY.put(context, map);
            }
            return map;
        }
    }

    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            throw new NullPointerException("PendingIntent must be specified.");
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
        }
        Map<String, Registered> map = registered();
        synchronized (REGISTRY) {
            int added = 0;
            for (Geofence geofence : geofencingRequest.getGeofences()) {
                if (!map.containsKey(geofence.getRequestId())) {
                    added++;
                }
            }
            if (map.size() + added > MAX_GEOFENCES) {
                return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES)));
            }
            for (Geofence geofence : geofencingRequest.getGeofences()) {
                map.put(geofence.getRequestId(), new Registered(geofence, pendingIntent));
            }
        }
        return Tasks.forResult(null);
    }

    /** The geofences this application has added, oldest first. */
    public List<Geofence> getGeofences() {
        synchronized (REGISTRY) {
            List<Geofence> list = new ArrayList<>();
            for (Registered r : registered().values()) {
                list.add(r.geofence);
            }
            return list;
        }
    }

    /** The PendingIntent a geofence fires, or null when no geofence has that request id. */
    public PendingIntent getPendingIntent(String requestId) {
        synchronized (REGISTRY) {
            Registered r = registered().get(requestId);
            return r == null ? null : r.pendingIntent;
        }
    }
}
