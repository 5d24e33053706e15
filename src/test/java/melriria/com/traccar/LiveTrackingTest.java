package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import melriria.com.traccar.activity.TrackingActivity;
import melriria.com.traccar.activity.TrackingLiveActivity;
import melriria.com.traccar.activity.VehicleLiveActivity;
import melriria.com.traccar.broadcasts.DataReloadReceiver;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.service.ReverseGeoCodingIntentService;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.ServiceUtils;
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
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, address(latitude, longitude));
            List<Address> list = new ArrayList<>();
            list.add(address);
            return list;
        }
    }

    private static String address(double latitude, double longitude) {
        return String.format(Locale.US, "Near %.4f,%.4f", latitude, longitude);
    }

    /** Logs in and lets ServiceUtils load the vehicles and their positions as the dashboard does. */
    private DeviceModel vehicle(int id) {
        logIn();
        boolean[] loaded = {false};
        ServiceUtils.requestDevices(context, () -> loaded[0] = true, true);
        idleUntil(() -> loaded[0]);
        for (DeviceModel d : ServiceUtils.deviceModelsAll) if (d.getId() == id) return d;
        throw new AssertionError("no vehicle " + id);
    }

    private static GoogleMap map(FragmentActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    private static Marker flatMarker(GoogleMap map) {
        for (Marker m : map.getMarkers()) if (m.isFlat()) return m;
        return null;
    }

    /** The stand-in's fixes of a vehicle (every one up to now). */
    private static List<LatLng> fixes(int deviceId) {
        List<LatLng> out = new ArrayList<>();
        for (Store.Pos p : StandInServer.store().positions)
            if (p.deviceId == deviceId && p.time <= System.currentTimeMillis()) out.add(new LatLng(p.lat, p.lon));
        return out;
    }

    private static LatLng latest(int deviceId) {
        List<LatLng> all = fixes(deviceId);
        return all.get(all.size() - 1);
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }

    @Test
    public void vehicleLiveShowsTheCarAtItsLatestFixWithItsDetailsAndGeofences() {
        DeviceModel running = vehicle(101);
        // as StatusActivity's live-track action puts it
        Intent intent = intent(VehicleLiveActivity.class)
                .putExtra("deviceModel", running)
                .putExtra("statusModel", running.getStatusModel())
                .putExtra("deviceName", running.getName())
                .putExtra("deviceSpeed", String.valueOf(Utils.knotsToKilometrePerHour(Double.parseDouble(running.getStatusModel().getSpeed()))))
                .putExtra("deviceStatus", running.getDeviceStatus())
                .putExtra("isParking", false)
                .putExtra("VehicleId", String.valueOf(running.getId()));
        VehicleLiveActivity activity = start(VehicleLiveActivity.class, intent);
        GoogleMap map = map(activity);
        idleUntil(() -> flatMarker(map) != null && !text(activity, R.id.tvAddressConverted).isEmpty() && map.getCircles().size() == 1);
        LatLng at = flatMarker(map).getPosition();
        assertAt(latest(101), at);
        assertEquals(address(at.latitude, at.longitude), text(activity, R.id.tvAddressConverted));
        assertEquals("KA01 AB 1234", text(activity, R.id.tvVehicleNumber));
        assertTrue(text(activity, R.id.tvSpeed), text(activity, R.id.tvSpeed).contains("km/h"));
        assertEquals("Tracking (KA01 AB 1234)", text(activity, R.id.tv_title));
        assertEquals(1, map.getPolygons().size());
        System.out.println("LIVE speed=" + text(activity, R.id.tvSpeed) + " ign=" + text(activity, R.id.tvIgnitionValue)
                + " odo=" + text(activity, R.id.tvOdodmeterType) + " power=" + text(activity, R.id.tvPowerValue)
                + " addr=" + text(activity, R.id.tvAddressType) + " ignNew=" + text(activity, R.id.tvIgnitionNew));
    }

    @Test
    public void trackingLiveMovesTheCarAlongTheRoute() {
        DeviceModel running = vehicle(101);
        Intent intent = intent(TrackingLiveActivity.class)
                .putExtra("deviceModel", running)
                .putExtra("statusModel", running.getStatusModel())
                .putExtra("deviceName", running.getName())
                .putExtra("isParking", true);
        TrackingLiveActivity activity = start(TrackingLiveActivity.class, intent);
        GoogleMap map = map(activity);
        idleUntil(() -> !map.getPolylines().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> true);
        assertTrue(fixes(101).contains(flatMarker(map).getPosition()));
        assertEquals("Parking: ON", text(activity, R.id.tvParkingMode));
        System.out.println("TL marker=" + text(activity, R.id.tv_marker) + " zoom=" + map.getOnCameraIdleListener());
    }

    @Test
    public void trackingShowsTheLatestFixOfItsPoll() {
        DeviceModel running = vehicle(101);
        Intent intent = intent(TrackingActivity.class)
                .putExtra("deviceTypeModel", running.getStatusModel())
                .putExtra("status", 1)
                .putExtra("category", "truck");
        TrackingActivity activity = start(TrackingActivity.class, intent);
        GoogleMap map = map(activity);
        idleUntil(() -> flatMarker(map) != null);
        StatusModel first = running.getStatusModel();
        assertAt(new LatLng(first.getLatitude(), first.getLongitude()), flatMarker(map).getPosition());
        assertEquals(address(first.getLatitude(), first.getLongitude()), text(activity, R.id.tvLocationAddress));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> !map.getPolylines().isEmpty());
        LatLng at = flatMarker(map).getPosition();
        assertAt(latest(101), at);
        System.out.println("TR speed=" + text(activity, R.id.tvSpeedValue) + " addr=" + text(activity, R.id.tvLocationAddress));
    }

    @Test
    public void geocodingFillsTheAddressesAndTheLastRecordReloads() {
        logIn();
        boolean[] reloaded = {false};
        MissUtils.registerReceiver(context, new DataReloadReceiver(() -> reloaded[0] = true));
        ServiceUtils.sparseDeviceToAddress.clear();
        StatusModel[] got = {null};
        ServiceUtils.getPositionApi(context, "102", new melriria.com.traccar.interfaces.OnPositionDataReceived() {
            @Override
            public void onPositionSuccess(StatusModel statusModel) {
                got[0] = statusModel;
            }

            @Override
            public void onPositionFailed(String msg) {
            }
        });
        idleUntil(() -> got[0] != null);
        Intent started = shadowOf((android.app.Application) context).getNextStartedService();
        assertEquals(ReverseGeoCodingIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ReverseGeoCodingIntentService.class, started).create().startCommand(0, 1);
        idleUntil(() -> reloaded[0]);
        assertEquals(address(got[0].getLatitude(), got[0].getLongitude()), ServiceUtils.sparseDeviceToAddress.get(102));
    }
}
