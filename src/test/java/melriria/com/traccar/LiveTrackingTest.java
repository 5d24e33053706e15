/*
 * Robolectric tests that drive the live-tracking screens, the simple tracking screen and the
 * reverse-geocoding path against StandInServer's store, whose fixes keep arriving while the tests
 * run. AddressBook replaces the platform Geocoder for the whole class, so each expected address is
 * recomputed with address() from the position the map actually shows. Tests log in through
 * vehicle(), start a screen with the extras its caller would put, then poll with runUntil or
 * idleUntil while the main looper's clock advances. Positions are compared with near() because
 * values are rounded in transit and markers glide, and the vehicle marker is the first flat marker
 * while geofence markers are the non-flat ones.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import melriria.com.traccar.activity.TrackingActivity;
import melriria.com.traccar.activity.TrackingLiveActivity;
import melriria.com.traccar.activity.VehicleLiveActivity;
import melriria.com.traccar.broadcasts.DataReloadReceiver;
import melriria.com.traccar.interfaces.OnPositionDataReceived;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.service.ReverseGeoCodingIntentService;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.SharedPreference;
import melriria.com.traccar.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.StandInServer;
import stubs.Store;

/** Live tracking, simple tracking, reverse geocoding and the data-reload broadcast (issue 7: J9, J10, J11, J29, J30). */
@Config(shadows = LiveTrackingTest.AddressBook.class)
public class LiveTrackingTest extends AppTestBase {

    /** The platform Geocoder: every point's address names the point. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * When set, every lookup throws IOException so a test can check that the screen still
         * draws without an address; the one test that sets it clears it in a finally block so
         * later tests get addresses again.
         */
        static boolean failing;

        /**
         * Reports a geocoder backend as available, so code that checks Geocoder.isPresent() goes
         * on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores max and returns a single Address whose first line is address() of the queried
         * point, letting a test predict a screen's address text from the position alone.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            if (failing) throw new IOException("service not available");
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, address(latitude, longitude));
            List<Address> list = new ArrayList<>();
            list.add(address);
            return list;
        }
    }

    /**
     * Formats to four decimals with Locale.US so the separator is a dot whatever the default
     * locale; for example 12.971599, 77.594563 gives "Near 12.9716,77.5946".
     */
    private static String address(double latitude, double longitude) {
        return String.format(Locale.US, "Near %.4f,%.4f", latitude, longitude);
    }

    /** Logs in and lets ServiceUtils load the vehicles and their positions as the dashboard does. */
    private DeviceModel vehicle(int id) {
        // Searches the loaded list by id and fails the test with an AssertionError rather than
        // returning null when the id is absent.
        logInAndLoadDevices();
        for (DeviceModel d : ServiceUtils.deviceModelsAll) if (d.getId() == id) return d;
        throw new AssertionError("no vehicle " + id);
    }

    /** Like idleUntil, letting the main looper's clock run too (the screens post their work with delays). */
    private static void runUntil(java.util.function.BooleanSupplier condition) {
        // Each check first advances the main looper's clock by 100 ms, running the screens'
        // delayed posts, and then evaluates the condition; the timeout is whatever idleUntil
        // applies.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static GoogleMap map(FragmentActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    private static Marker flatMarker(GoogleMap map) {
        // The vehicle marker is told apart from geofence markers by being flat; this returns null
        // until the screen has added it, which is why callers poll for a non-null result before
        // reading it.
        for (Marker m : map.getMarkers()) if (m.isFlat()) return m;
        return null;
    }

    /** The stand-in's latest fix of a vehicle. */
    private static Store.Pos latestFix(int deviceId) {
        return StandInServer.store().latest(deviceId);
    }

    private static LatLng latest(int deviceId) {
        Store.Pos p = latestFix(deviceId);
        return new LatLng(p.lat, p.lon);
    }

    /** Within a few metres (the stand-in's JSON rounds to 6 decimals; the marker glides to a fix). */
    private static boolean near(LatLng a, LatLng b) {
        // Tolerance is 5e-5 degrees on each axis, about 5.5 m of latitude; rounding to 6 decimals
        // alone errs by at most 5e-7, so most of the margin covers the marker's glide.
        return Math.abs(a.latitude - b.latitude) < 5e-5 && Math.abs(a.longitude - b.longitude) < 5e-5;
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        assertTrue(expected + " / " + actual, near(expected, actual));
    }

    /** The marker is at one of the vehicle's fixes of the last 20 s (a new one may have come meanwhile). */
    private static void assertAtARecentFix(int deviceId, LatLng actual) {
        // Because fixes keep arriving during the test, the marker is accepted at any fix from the
        // last 20000 ms of the track; the |= makes one match anywhere in the window enough.
        long now = System.currentTimeMillis();
        boolean found = false;
        for (Store.Pos p : StandInServer.store().track(deviceId, now - 20000, now)) found |= near(new LatLng(p.lat, p.lon), actual);
        assertTrue(actual.toString(), found);
    }

    /** The Intent StatusActivity's live-track action puts. */
    private Intent liveTrack(DeviceModel d) {
        // Speed goes in as a km/h string converted from the status model's speed in knots, and
        // VehicleId is the device id as a string.
        return intent(VehicleLiveActivity.class)
                .putExtra("deviceModel", d)
                .putExtra("statusModel", d.getStatusModel())
                .putExtra("deviceName", d.getName())
                .putExtra("deviceSpeed", String.valueOf(Utils.knotsToKilometrePerHour(Double.parseDouble(d.getStatusModel().getSpeed()))))
                .putExtra("deviceStatus", d.getDeviceStatus())
                .putExtra("isParking", false)
                .putExtra("VehicleId", String.valueOf(d.getId()));
    }

    @Test
    public void vehicleLiveShowsTheCarAtItsLatestFixAndDrivesToTheNextOne() {
        // Waits for three things the screen fills in separately: the vehicle marker, the geocoded
        // address and one circle on the map.
        VehicleLiveActivity activity = start(VehicleLiveActivity.class, liveTrack(vehicle(101)));
        GoogleMap map = map(activity);
        runUntil(() -> flatMarker(map) != null && !text(activity, R.id.tvAddressConverted).isEmpty() && map.getCircles().size() == 1);
        LatLng first = flatMarker(map).getPosition();
        assertAtARecentFix(101, first);
        assertEquals(address(first.latitude, first.longitude), text(activity, R.id.tvAddressConverted));
        assertEquals("Tracking (KA01 AB 1234)", text(activity, R.id.tv_title));
        assertEquals("KA01 AB 1234", text(activity, R.id.tvVehicleNumber));
        // The non-flat markers are the geofences; their titles must come in this order, alongside
        // one polygon.
        List<String> geofences = new ArrayList<>();
        for (Marker m : map.getMarkers()) if (!m.isFlat()) geofences.add(m.getTitle());
        assertEquals(List.of("Main Depot", "City Market"), geofences);
        assertEquals(1, map.getPolygons().size());

        // the next fix comes (every 10 s); the 5 s poll brings it and the car drives to it
        idleUntil(() -> !near(latest(101), first));
        // Waits first for the store itself to hold a fix away from the first one, then for the
        // marker to reach that fix.
        Store.Pos fix = latestFix(101);
        LatLng next = new LatLng(fix.lat, fix.lon);
        runUntil(() -> near(next, flatMarker(map).getPosition()));
        assertEquals(address(next.latitude, next.longitude), text(activity, R.id.tvAddressConverted));
        // The speed line is matched as a pattern: leading spaces, the fix's knots converted to
        // km/h with two decimals in the default locale, then km/h, the running state in
        // parentheses and any trailing text.
        assertTrue(text(activity, R.id.tvSpeed), text(activity, R.id.tvSpeed).matches(
                " *" + String.format(Locale.getDefault(), "%.2f", Utils.knotsToKilometrePerHour(fix.speed)) + " km/h +\\( Running \\) .*"));
        assertEquals(String.format("%.2f", Utils.knotsToKilometrePerHour(fix.speed)) + " km/hr", text(activity, R.id.tvSpeedValueType));
        assertEquals("Ignition :- On", text(activity, R.id.tvIgnitionNew));
        assertEquals(context.getString(R.string.on), text(activity, R.id.tvIgnitionValue));
        assertEquals(context.getString(R.string.on), text(activity, R.id.tvPowerValue));
        // Shown in whole kilometres: the fix's odometer divided by 1000 and rounded.
        assertEquals(Math.round(fix.odometer / 1000) + " km", text(activity, R.id.tvOdodmeterType));
        double heading = SphericalUtil.computeHeading(first, next); // the camera turns to the way the car drove
        // The bearing difference is folded into [-180, 180) before comparing, so headings either
        // side of north still match: bearing 359 against a heading of -1 gives (359 + 1 + 540) %
        // 360 - 180 = 0.
        runUntil(() -> Math.abs((map.getCameraPosition().bearing - heading + 540) % 360 - 180) < 1);
    }

    @Test
    public void vehicleLiveDrawsTheCarWhenTheGeocoderFails() {
        // Set before the screen starts so the very first lookup already fails.
        AddressBook.failing = true;
        try {
            VehicleLiveActivity activity = start(VehicleLiveActivity.class, liveTrack(vehicle(101)));
            runUntil(() -> flatMarker(map(activity)) != null);
            assertAtARecentFix(101, flatMarker(map(activity)).getPosition());
        } finally {
            AddressBook.failing = false;
        }
    }

    @Test
    public void vehicleLiveWithNothingNewShowsTheLastPosition() {
        // Vehicle 104 gets no new fixes during the test, so the marker must sit on its latest
        // stored fix while the speed line shows 0.00 and OFFLINE.
        VehicleLiveActivity activity = start(VehicleLiveActivity.class, liveTrack(vehicle(104)));
        GoogleMap map = map(activity);
        runUntil(() -> flatMarker(map) != null);
        LatLng at = flatMarker(map).getPosition();
        assertNear(latest(104), at);
        assertEquals(address(at.latitude, at.longitude), text(activity, R.id.tvAddressConverted));
        assertTrue(text(activity, R.id.tvSpeed), text(activity, R.id.tvSpeed).contains(" 0.00 km/h ") && text(activity, R.id.tvSpeed).contains("( OFFLINE )"));
        // Each round moves the looper clock by one 5 s poll interval; the condition holds once the
        // screen switches to Stop.
        idleUntil(() -> { // fifty polls in a row bring nothing: the car shows as stopped
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return text(activity, R.id.tvSpeed).contains("( Stop )");
        });
    }

    @Test
    public void trackingLiveDrivesTheCarAlongTheRouteAndSavesTheZoom() {
        DeviceModel running = vehicle(101);
        // Unlike the live-track intent this one carries isParking true, which the screen reports
        // as "Parking: ON".
        Intent intent = intent(TrackingLiveActivity.class)
                .putExtra("deviceModel", running)
                .putExtra("statusModel", running.getStatusModel())
                .putExtra("deviceName", running.getName())
                .putExtra("isParking", true);
        TrackingLiveActivity activity = start(TrackingLiveActivity.class, intent);
        GoogleMap map = map(activity);
        // Waits until a route polyline is drawn and the vehicle marker has reached the store's
        // latest fix.
        runUntil(() -> !map.getPolylines().isEmpty() && near(latest(101), flatMarker(map).getPosition()));
        assertTrue(text(activity, R.id.tv_marker), text(activity, R.id.tv_marker).matches("[0-9]+\\.[0-9]{2} km/h\\n.*"));
        assertEquals("Parking: ON", text(activity, R.id.tvParkingMode));
        assertEquals("Tracking (KA01 AB 1234)", text(activity, R.id.tv_title));
        // Fires the camera-idle callback by hand, which must store the current zoom as a string
        // under "zoom_level" in shared preferences.
        map.getOnCameraIdleListener().onCameraIdle();
        assertEquals(String.valueOf(map.getCameraPosition().zoom), SharedPreference.getString(context, "zoom_level"));
    }

    @Test
    public void trackingShowsTheVehicleAndMovesItOnThePoll() {
        DeviceModel running = vehicle(101);
        StatusModel last = running.getStatusModel();
        // Starts from the status already loaded for 101, so the marker must sit exactly on it and
        // the speed shows as the float string cut to an integer.
        Intent intent = intent(TrackingActivity.class)
                .putExtra("deviceTypeModel", last)
                .putExtra("status", 1)
                .putExtra("category", "truck");
        TrackingActivity activity = start(TrackingActivity.class, intent);
        GoogleMap map = map(activity);
        idleUntil(() -> flatMarker(map) != null);
        assertEquals(new LatLng(last.getLatitude(), last.getLongitude()), flatMarker(map).getPosition());
        assertEquals(address(last.getLatitude(), last.getLongitude()), text(activity, R.id.tvLocationAddress));
        assertEquals((int) Float.parseFloat(last.getSpeed()) + " Km/h", text(activity, R.id.tvSpeedValue));
        idleUntil(() -> { // a newer fix comes (and is past the poll's whole-second window end)
            // Fixes from the last second are ignored, since the poll's window ends on a whole
            // second and may not include them yet.
            List<Store.Pos> done = StandInServer.store().track(101, 0, System.currentTimeMillis() - 1000);
            Store.Pos p = done.get(done.size() - 1);
            return !near(new LatLng(p.lat, p.lon), new LatLng(last.getLatitude(), last.getLongitude()));
        });
        LatLng first = new LatLng(last.getLatitude(), last.getLongitude());
        // Up to three rounds: each advances the looper by the 30 s poll interval and then gives
        // the poll up to 5 s of real time to move the marker, stopping early once it has moved.
        for (int poll = 0; poll < 3 && near(first, flatMarker(map).getPosition()); poll++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the 30 s poll of the last minute
            long end = System.currentTimeMillis() + 5000;
            idleUntil(() -> !near(first, flatMarker(map).getPosition()) || System.currentTimeMillis() > end);
        }
        // The move must also have drawn a route polyline.
        assertTrue(!map.getPolylines().isEmpty() && !near(first, flatMarker(map).getPosition()));
        LatLng at = flatMarker(map).getPosition();
        assertAtARecentFix(101, at);
        assertEquals(address(at.latitude, at.longitude), text(activity, R.id.tvLocationAddress));
    }

    @Test
    public void geocodingFillsTheAddressAndTheLastRecordReloads() {
        logIn();
        // One-element arrays let the lambda and the anonymous callback write results that the test
        // then reads.
        boolean[] reloaded = {false};
        DataReloadReceiver receiver = new DataReloadReceiver(() -> reloaded[0] = true);
        MissUtils.registerReceiver(context, receiver);
        // Cleared so the address checked at the end can only come from the geocoding service run
        // below.
        ServiceUtils.sparseDeviceToAddress.clear();
        StatusModel[] got = {null};
        ServiceUtils.getPositionApi(context, "102", new OnPositionDataReceived() {
            @Override
            public void onPositionSuccess(StatusModel statusModel) {
                got[0] = statusModel;
            }

            @Override
            public void onPositionFailed(String msg) {
            }
        });
        idleUntil(() -> got[0] != null);
        // Robolectric records started services instead of running them; the intent the position
        // call started is taken here and its target checked to be the geocoding service.
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(ReverseGeoCodingIntentService.class.getName(), started.getComponent().getClassName());
        // Runs the service by hand with that intent; its completion is seen through the reload
        // broadcast setting the flag.
        Robolectric.buildService(ReverseGeoCodingIntentService.class, started).create().startCommand(0, 1);
        idleUntil(() -> reloaded[0]);
        assertEquals(address(got[0].getLatitude(), got[0].getLongitude()), ServiceUtils.sparseDeviceToAddress.get(102));
        // Unregistered so the receiver does not outlive the test.
        MissUtils.unregisterReceiver(context, receiver);
    }
}
