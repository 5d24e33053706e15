/*
 * Robolectric tests that drive the geofence screens end to end: the list, the add and edit screen,
 * the point picker, the drawing map and the map that registers an OS geofence. Each test starts
 * from the session, permission and device location set before it, opens screens through the
 * inherited start and intent helpers, and imitates map gestures by calling the listeners each
 * screen installed on its GoogleMap. The tests then check what StandInServer stored. A screen
 * reached from another is started by hand from the intent the first one recorded, and picker
 * results are handed back with receiveResult.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import melriria.com.traccar.activity.AddNewFeofenceActivity;
import melriria.com.traccar.activity.MapsActivity;
import melriria.com.traccar.activity.MapsActivityForSelection;
import melriria.com.traccar.activity.MyGeofencingActivity;
import melriria.com.traccar.activity.NotificationConfigurationActivity;
import melriria.com.traccar.activity.RootMapActivity;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/** Geofences: list, add, edit, delete, map picker, drawing map, OS geofence (issue 10; jobs J16, J17, J31, J32). */
public class GeofenceTest extends AppTestBase {

    /**
     * Device position used as the last known location. The add screen's map starts here, and the
     * "Main Depot" card is expected to carry the same centre as text.
     */
    private static final double LAT = 12.9716, LON = 77.5946;

    /** The session as LoginActivity saves it, the location permission the screens ask for, and a device location. */
    @Before
    public void session() {
        PreferenceUtils.setString(context, "CoreUserId", "3");
        // Granted up front so the screens find the permission already held when they read the
        // location.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        // A current timestamp keeps the fix from looking years old to any code that compares it
        // with the clock.
        here.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Constant.INSTANCE is process-wide and outlives each test, so the created flag is reset
        // here. The circle test relies on it starting false.
        Constant.INSTANCE.setIS_GEO_Created(false);
    }

    // ---- helpers ----

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every task due within it, including
        // delayed posts that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Robolectric draws nothing, so the list is measured and laid out by hand to make the
     * RecyclerView bind its children. The 5000 px height lets every row in these tests fit, and
     * only bound children are returned, so a list taller than that would come back short.
     */
    private static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mainRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String rowText(View row, int id) {
        // Throws if the row has no view with this id or the view is not a TextView.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private MyGeofencingActivity openList(int count) {
        MyGeofencingActivity list = start(MyGeofencingActivity.class, intent(MyGeofencingActivity.class));
        // The row count reaches count only after the load has finished and been bound, so this
        // waits for the whole list.
        idleUntil(() -> rows(list).size() == count);
        return list;
    }

    private static View rowNamed(Activity activity, String name) {
        // Matches the whole name exactly and returns the first match. It throws with the name so a
        // missing row fails the test clearly.
        for (View row : rows(activity)) if (rowText(row, R.id.tvGeofenceName).equals(name)) return row;
        throw new AssertionError("no row " + name);
    }

    private static GoogleMap map(AppCompatActivity activity, int id) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id);
        // Returns the map the screen's fragment holds, so tests can read its shapes and camera and
        // call the listeners the screen registered.
        return fragment.getGoogleMap();
    }

    private static void clickDialogButton(int which) {
        // which is a button view id: android.R.id.button1 is the positive button and button3 the
        // neutral one. The idle afterwards runs whatever the click posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add screen as the list's add button opens it, its map ready at the device's location. */
    private AddNewFeofenceActivity openAdd() {
        // isViewType false opens the screen in add mode. The latitude field fills only after the
        // map has been centred on the device location, so it serves as the ready signal.
        AddNewFeofenceActivity add = start(AddNewFeofenceActivity.class, intent(AddNewFeofenceActivity.class).putExtra("isViewType", false));
        idleUntil(() -> !text(add, R.id.atvLat).isEmpty());
        return add;
    }

    // ---- J16 list and delete ----

    @Test
    public void listShowsTheUsersGeofences() {
        MyGeofencingActivity list = openList(3);
        assertEquals("My Geofence", text(list, R.id.tv_title));
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) names.add(rowText(row, R.id.tvGeofenceName));
        // Rows appear in the order the server holds them.
        assertEquals(List.of("Main Depot", "Warehouse Zone", "City Market"), names);
        assertEquals("NA", rowText(rows(list).get(0), R.id.tvAddress)); // no address known for the point
    }

    @Test
    public void deleteRemovesTheGeofenceAndReloads() {
        MyGeofencingActivity list = openList(3);
        // Deleting the middle row shows that the click handler works on the row it sits in, not
        // only on the first one.
        rowNamed(list, "Warehouse Zone").findViewById(R.id.ivDeleteGeofence).performClick();
        assertTrue(dialogText().contains("Are you sure you want to delete this geofence?"));
        // Positive button confirms. The server call then runs, and the success dialog that follows
        // is awaited before the store is checked.
        clickDialogButton(android.R.id.button1);
        idleUntil(() -> dialogText().contains("Geofence deleted successfully"));
        assertNull(StandInServer.geofenceNamed("Warehouse Zone"));
        // Closing the success dialog is what reloads the list, so the row count drops to two only
        // after this click.
        clickDialogButton(android.R.id.button1);
        idleUntil(() -> rows(list).size() == 2);
    }

    @Test
    public void cardOpensTheGeofenceInViewMode() {
        MyGeofencingActivity list = openList(3);
        rowNamed(list, "Main Depot").performClick();
        // The card sends every field as a string extra. Radius and zoom arrive as the text of a
        // double, for example 500 becomes "500.0".
        Intent next = nextStarted(list);
        assertEquals(AddNewFeofenceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isViewType", false));
        assertEquals("11", next.getStringExtra("id"));
        assertEquals("Main Depot", next.getStringExtra("geofenceName"));
        assertEquals("CIRCLE", next.getStringExtra("shape"));
        assertEquals("Blue", next.getStringExtra("color"));
        assertEquals("500.0", next.getStringExtra("radius"));
        assertEquals("15.0", next.getStringExtra("zoomLevel"));
        assertEquals(String.valueOf(LAT), next.getStringExtra("centerLat"));
        assertEquals(String.valueOf(LON), next.getStringExtra("centerLong"));
        // A circle carries a single centre point in allLatLong.
        assertEquals(1, ((List<?>) next.getSerializableExtra("allLatLong")).size());
    }

    @Test
    public void addButtonOpensTheAddScreenOrLocationSettings() {
        MyGeofencingActivity list = openList(3);
        // Both location providers are enabled at this point, so the add screen opens in add mode.
        click(list, R.id.btnFltAddGeofence);
        Intent next = nextStarted(list);
        assertEquals(AddNewFeofenceActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isViewType", true));

        LocationManager locations = context.getSystemService(LocationManager.class);
        // Only with GPS and network both off does the button show the dialog, whose positive
        // button sends the user to the system location settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(list, R.id.btnFltAddGeofence);
        assertTrue(dialogText().contains("GPS network not enable"));
        clickDialogButton(android.R.id.button1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(list).getAction());
    }

    @Test
    public void alertIconOpensNotificationSettings() {
        MyGeofencingActivity list = openList(3);
        click(list, R.id.iv_alert);
        assertEquals(NotificationConfigurationActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    // ---- J17 add and edit ----

    @Test
    public void circleAddedOnTheScreenIsStoredAndListed() {
        AddNewFeofenceActivity add = openAdd();
        GoogleMap map = map(add, R.id.mapNewFragmnet);
        // Opening the screen already draws one circle at the device location.
        assertEquals(1, map.getCircles().size());
        type(add, R.id.atvGeofenceRadius, ""); // a cleared radius while the map pans
        // moveCamera alone does not fire the listener under test, so onCameraMove is called by
        // hand. The latitude field then takes the camera target, 12.95, even though the radius
        // field was just cleared.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(12.95, 77.60)));
        map.getOnCameraMoveListener().onCameraMove(); // the map follows the camera's centre
        assertEquals("12.95", text(add, R.id.atvLat));
        type(add, R.id.atvGeofenceName, "Airport");
        ((SeekBar) add.findViewById(R.id.progressSeekBar)).setProgress(4); // 4 steps of 50 m
        ((Spinner) add.findViewById(R.id.color_spinner)).setSelection(1);
        // Gives the posted redraw time to apply the seekbar's 200 m to the circle.
        idleFor(100);
        Circle circle = map.getCircles().get(0);
        assertEquals(200.0, circle.getRadius(), 0);
        click(add, R.id.btnCreateGeofence);
        idleUntil(() -> dialogText().contains("Geofence created successfully! Now you can enable notification"));

        // Spinner index 1 is stored as "Red", and the single coordinate is the panned centre, not
        // the device location.
        Map<String, Object> stored = StandInServer.geofenceNamed("Airport");
        assertEquals("CIRCLE", stored.get("geofenceType"));
        assertEquals("Red", stored.get("color"));
        assertEquals(200.0, (Double) stored.get("radius"), 0);
        assertEquals(12.95, (Double) ((List<Map<String, Object>>) stored.get("coordinates")).get(0).get("latitude"), 1e-9);

        clickDialogButton(android.R.id.button3); // "Ok"
        // The Ok button sets the created flag. Opening the list reads and clears it, which the
        // last assert checks after the fourth row appears.
        assertTrue(Constant.INSTANCE.getIS_GEO_Created());
        MyGeofencingActivity list = openList(4);
        rowNamed(list, "Airport");
        assertFalse(Constant.INSTANCE.getIS_GEO_Created());
    }

    @Test
    public void squareAndPolygonSendTheirPoints() {
        AddNewFeofenceActivity add = openAdd();
        GoogleMap map = map(add, R.id.mapNewFragmnet);
        type(add, R.id.atvGeofenceName, "Square Yard");
        ((Spinner) add.findViewById(R.id.color_spinner)).setSelection(2);
        // The rectangle option draws a four-corner polygon at once, and all four corners are sent
        // with type RECTANGLE.
        click(add, R.id.rbRectangle);
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
        click(add, R.id.btnCreateGeofence);
        idleUntil(() -> StandInServer.geofenceNamed("Square Yard") != null);
        assertEquals("RECTANGLE", StandInServer.geofenceNamed("Square Yard").get("geofenceType"));
        assertEquals(4, ((List<?>) StandInServer.geofenceNamed("Square Yard").get("coordinates")).size());

        add = openAdd();
        map = map(add, R.id.mapNewFragmnet);
        type(add, R.id.atvGeofenceName, "Market Loop");
        ((Spinner) add.findViewById(R.id.color_spinner)).setSelection(4);
        click(add, R.id.rbPolygon);
        assertTrue(dialogText().contains("Long press on map to mark points"));
        // Long presses mark polygon points in order: three here, the minimum the screen accepts.
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(12.90, 77.50));
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(12.91, 77.52));
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(12.89, 77.53));
        map.getOnCameraMoveListener().onCameraMove(); // panning keeps the marked points
        // The done button closes the marked points into the drawn polygon, and create sends them
        // with type POLYGON. Spinner index 4 is stored as "Green".
        click(add, R.id.btnDoneLatLongNew);
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        click(add, R.id.btnCreateGeofence);
        idleUntil(() -> StandInServer.geofenceNamed("Market Loop") != null);
        Map<String, Object> stored = StandInServer.geofenceNamed("Market Loop");
        assertEquals("POLYGON", stored.get("geofenceType"));
        assertEquals("Green", stored.get("color"));
        assertEquals(3, ((List<?>) stored.get("coordinates")).size());
    }

    @Test
    public void emptyNameOrTooFewPointsSendsNothing() {
        // The store's size is taken first and compared again after a wait at the end, so a request
        // that arrived late would still show up.
        int before = StandInServer.store().geofences.size();
        AddNewFeofenceActivity add = openAdd();
        GoogleMap map = map(add, R.id.mapNewFragmnet);
        ((Spinner) add.findViewById(R.id.color_spinner)).setSelection(1);
        click(add, R.id.btnCreateGeofence);
        // An empty name is reported as an error on the name field, not as a toast.
        assertEquals("Enter name of the Geofence",
                String.valueOf(((android.widget.EditText) add.findViewById(R.id.atvGeofenceName)).getError()));

        type(add, R.id.atvGeofenceName, "Two Points");
        click(add, R.id.rbPolygon);
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(12.90, 77.50));
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(12.91, 77.52));
        // Two points are refused both at done and at create, with different toasts.
        click(add, R.id.btnDoneLatLongNew);
        assertEquals("Select at least three coordinates", ShadowToast.getTextOfLatestToast());
        click(add, R.id.btnCreateGeofence);
        assertEquals("Add more Coordinates", ShadowToast.getTextOfLatestToast());
        click(add, R.id.rbCircle);
        // Back on the circle with only the latitude filled, create is refused as well.
        type(add, R.id.atvLong, ""); // only the latitude filled
        click(add, R.id.btnCreateGeofence);
        assertEquals("Enter Lat Long first", ShadowToast.getTextOfLatestToast());
        idleFor(1500);
        assertEquals(before, StandInServer.store().geofences.size());
    }

    @Test
    public void addScreenWithoutADeviceLocationWaitsForACentre() {
        // With no last known location the screen has no centre. The latitude stays empty and a
        // radius change draws no circle.
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        AddNewFeofenceActivity add = start(AddNewFeofenceActivity.class, intent(AddNewFeofenceActivity.class).putExtra("isViewType", false));
        idleFor(100);
        ((SeekBar) add.findViewById(R.id.progressSeekBar)).setProgress(4);
        assertEquals("", text(add, R.id.atvLat));
        assertEquals(0, map(add, R.id.mapNewFragmnet).getCircles().size());
    }

    @Test
    public void editedGeofenceIsUpdatedAndSetNotificationOpensSettings() {
        MyGeofencingActivity list = openList(3);
        rowNamed(list, "Main Depot").performClick();
        // The recorded card intent is started by hand, and the one-second wait lets the map and
        // fields fill from its extras.
        AddNewFeofenceActivity edit = start(AddNewFeofenceActivity.class, nextStarted(list));
        idleFor(1000);
        assertEquals("Update Geofence", text(edit, R.id.btnCreateGeofence));
        assertEquals("Main Depot", text(edit, R.id.atvGeofenceName));
        assertEquals("Blue", ((Spinner) edit.findViewById(R.id.color_spinner)).getSelectedItem());
        // The radius extra "500.0" is drawn as a 500 m circle.
        assertEquals(500.0, map(edit, R.id.mapNewFragmnet).getCircles().get(0).getRadius(), 0);
        type(edit, R.id.atvGeofenceName, "Main Depot East");
        click(edit, R.id.btnCreateGeofence);
        idleUntil(() -> dialogText().contains("Geofence updated successfully"));
        Map<String, Object> stored = StandInServer.geofenceNamed("Main Depot East");
        // The stored entry keeps id 11 and the store still holds three geofences, so the edit
        // changed the existing entry instead of adding one.
        assertEquals(11, ((Number) stored.get("id")).intValue());
        assertEquals(3, StandInServer.store().geofences.size());

        // Positive button leads to notification settings and finishes the edit screen.
        clickDialogButton(android.R.id.button1); // "Set Notification"
        assertEquals(NotificationConfigurationActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void polygonEditSendsOnlyTheNewPoints() {
        MyGeofencingActivity list = openList(3);
        rowNamed(list, "City Market").performClick();
        AddNewFeofenceActivity edit = start(AddNewFeofenceActivity.class, nextStarted(list));
        idleFor(1000);
        GoogleMap map = map(edit, R.id.mapNewFragmnet);
        // The stored five-point shape is drawn from the card's allLatLong.
        assertEquals(5, map.getPolygons().get(0).getPoints().size()); // the stored shape
        // Edit mode starts a new set of marked points.
        click(edit, R.id.btnEditNew);
        List<LatLng> points = List.of(new LatLng(12.90, 77.50), new LatLng(12.91, 77.52), new LatLng(12.89, 77.53));
        for (LatLng point : points) map.getOnMapLongClickListener().onMapLongClick(point);
        click(edit, R.id.btnDoneLatLongNew);
        click(edit, R.id.btnCreateGeofence);
        idleUntil(() -> dialogText().contains("Geofence updated successfully"));
        List<Map<String, Object>> stored = (List<Map<String, Object>>) StandInServer.geofenceNamed("City Market").get("coordinates");
        // Only the three new points are stored and the five old ones are gone, with the first new
        // point first.
        assertEquals(3, stored.size());
        assertEquals(12.90, (Double) stored.get(0).get("latitude"), 1e-9);
    }

    /** The platform geocoder has no backend under Robolectric (its synchronous search times out): this one knows one place, is offline for "Offline", and, as it may wait on the network, refuses the main thread. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
            assertFalse("geocoder called on the main thread", Looper.getMainLooper().isCurrentThread());
            // The drawing test expects this failure to appear as the "Something went wrong" toast.
            if (name.equals("Offline")) throw new IOException("Service not Available");
            // An empty result is what the search test expects to show as "Place Not Found".
            if (!name.equals("Airport")) return List.of();
            Address place = new Address(Locale.getDefault());
            // Tests wait for the camera latitude to equal exactly 13.1986, so these values must
            // match the ones they compare against.
            place.setLatitude(13.1986);
            place.setLongitude(77.7066);
            return List.of(place);
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void placeSearchMovesTheMap() {
        AddNewFeofenceActivity add = openAdd();
        GoogleMap map = map(add, R.id.mapNewFragmnet);
        type(add, R.id.searchBar, "Nowhere");
        click(add, R.id.searchButton);
        // The search runs off the main thread, so its result is polled for instead of being
        // asserted right after the click.
        idleUntil(() -> "Place Not Found".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.searchBar, "Airport");
        click(add, R.id.searchButton);
        idleUntil(() -> map.getCameraPosition().target.latitude == 13.1986);
        // A found place is shown at zoom 14.
        assertEquals(14f, map.getCameraPosition().zoom, 0);
    }

    // ---- J32 picker and drawing map ----

    @Test
    public void pickerReturnsAPointOrThePolygonsPoints() {
        AddNewFeofenceActivity add = openAdd();
        // For the default circle the picker is opened with shape "Circle".
        click(add, R.id.btnFromMap);
        Intent fromMap = nextStarted(add);
        assertEquals(MapsActivityForSelection.class.getName(), fromMap.getComponent().getClassName());
        assertEquals("Circle", fromMap.getStringExtra("shape"));
        MapsActivityForSelection picker = start(MapsActivityForSelection.class, fromMap);
        idleFor(100);
        // In circle mode one long press returns RESULT_OK with the point and finishes the picker
        // straight away.
        map(picker, R.id.map).getOnMapLongClickListener().onMapLongClick(new LatLng(12.5, 77.25));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The result is handed to the add screen by hand, which fills the fields with 12.5 and
        // 77.25.
        shadowOf(add).receiveResult(fromMap, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("12.5", text(add, R.id.atvLat));
        assertEquals("77.25", text(add, R.id.atvLong));
        type(add, R.id.atvGeofenceName, "Picked Gate");
        ((Spinner) add.findViewById(R.id.color_spinner)).setSelection(2);
        idleFor(100);
        click(add, R.id.btnCreateGeofence);
        idleUntil(() -> dialogText().contains("Geofence created successfully"));
        Map<String, Object> point = ((List<Map<String, Object>>) StandInServer.geofenceNamed("Picked Gate").get("coordinates")).get(0);
        assertEquals(12.5, (Double) point.get("latitude"), 1e-9);
        // Both numbers are stored exactly as picked.
        assertEquals(77.25, (Double) point.get("longitude"), 1e-9);

        add = openAdd();
        type(add, R.id.atvGeofenceName, "Picked Loop");
        ((Spinner) add.findViewById(R.id.color_spinner)).setSelection(2);
        // Choosing polygon before opening the picker makes it open with shape "Polygon".
        click(add, R.id.rbPolygon);
        click(add, R.id.btnFromMap);
        fromMap = nextStarted(add);
        assertEquals("Polygon", fromMap.getStringExtra("shape"));
        picker = start(MapsActivityForSelection.class, fromMap);
        idleFor(100);
        GoogleMap map = map(picker, R.id.map);
        List<LatLng> points = List.of(new LatLng(12.97, 77.59), new LatLng(12.98, 77.61), new LatLng(12.96, 77.62), new LatLng(12.95, 77.60));
        map.getOnMapLongClickListener().onMapLongClick(points.get(0));
        map.getOnMapLongClickListener().onMapLongClick(points.get(1));
        click(picker, R.id.btnDone);
        // Two points are refused by the picker's done button.
        assertEquals("Add more LatLong", ShadowToast.getTextOfLatestToast());
        map.getOnMapLongClickListener().onMapLongClick(points.get(2));
        map.getOnMapLongClickListener().onMapLongClick(points.get(3));
        click(picker, R.id.btnDone);
        // The polygon result comes back with code 1234, not RESULT_OK, and Origin "SelectedMap"
        // marks where the points came from.
        assertEquals(1234, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("SelectedMap", result.getStringExtra("Origin"));
        shadowOf(add).receiveResult(fromMap, 1234, result);
        // After the result arrives, the add screen still needs its own done button to draw the
        // polygon.
        click(add, R.id.btnDoneLatLongNew);
        assertEquals(points, map(add, R.id.mapNewFragmnet).getPolygons().get(0).getPoints());
        click(add, R.id.btnCreateGeofence);
        idleUntil(() -> StandInServer.geofenceNamed("Picked Loop") != null);
        assertEquals("POLYGON", StandInServer.geofenceNamed("Picked Loop").get("geofenceType"));
        List<LatLng> stored = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) StandInServer.geofenceNamed("Picked Loop").get("coordinates"))
            stored.add(new LatLng((Double) p.get("latitude"), (Double) p.get("longitude")));
        // All four points survive the trip from picker to map to server in the order they were
        // pressed.
        assertEquals(points, stored);
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void drawButtonOpensTheDrawingMapThatDrawsAPolygon() {
        // The picker is started on its own in polygon mode, which shows the draw button.
        MapsActivityForSelection picker = start(MapsActivityForSelection.class,
                intent(MapsActivityForSelection.class).putExtra("shape", "Polygon"));
        idleFor(100);
        type(picker, R.id.searchBar, "Airport");
        click(picker, R.id.searchButton);
        // Searching "Airport" moves the picker's map to the geocoded place before the drawing map
        // is opened.
        idleUntil(() -> map(picker, R.id.map).getCameraPosition().target.latitude == 13.1986);
        click(picker, R.id.btnDraw);
        RootMapActivity draw = start(RootMapActivity.class, nextStarted(picker));
        idleFor(100);
        GoogleMap map = map(draw, R.id.fram_map);
        // Map taps become polygon points only after drawing has been started.
        click(draw, R.id.startDrawing);
        map.getOnMapClickListener().onMapClick(new LatLng(12.90, 77.50));
        map.getOnMapClickListener().onMapClick(new LatLng(12.91, 77.52));
        map.getOnMapClickListener().onMapClick(new LatLng(12.89, 77.53));
        // Each tap extends the newest polyline, so after three taps it holds three points.
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());
        click(draw, R.id.btn_draw_State);
        // The state button closes the line into a polygon with the same three points.
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        map.getOnMapClickListener().onMapClick(new LatLng(12.80, 77.40)); // drawing has ended
        assertEquals(1, map.getPolygons().size());
        // The drawing map's own search reports the geocoder's IOException as a toast.
        type(draw, R.id.searchBar, "Offline");
        click(draw, R.id.searchButton);
        idleUntil(() -> "Something went wrong, Please try after sometime!".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- J31 OS geofence ----

    @Test
    public void mapsDrawsTheCircleAndTheReceiverReportsTransitions() throws Exception {
        // Every value arrives as a string extra, and the circle is drawn with the parsed radius,
        // 300.
        MapsActivity maps = start(MapsActivity.class, intent(MapsActivity.class).putExtra("shape", "Circle")
                .putExtra("latitude", "12.9716").putExtra("longitude", "77.5946").putExtra("radius", "300").putExtra("color", "Red"));
        idleFor(100);
        Circle circle = map(maps, R.id.map).getCircles().get(0);
        assertEquals(300.0, circle.getRadius(), 0);
        // "Red" gives a fully opaque red stroke.
        assertEquals(android.graphics.Color.argb(255, 255, 0, 0), circle.getStrokeColor());
        // The screen also registers an OS geofence with the same centre and radius under the
        // request id "Some_Geofence", which is read back here.
        Geofence geofence = LocationServices.getGeofencingClient(context).getGeofences().get(0);
        assertEquals("Some_Geofence", geofence.getRequestId());
        assertEquals(300f, geofence.getRadius(), 0);
        assertEquals(LAT, geofence.getLatitude(), 1e-9);

        // The pending intent stored for that request id is fired by hand to imitate the platform
        // reporting a transition.
        android.app.PendingIntent fired = LocationServices.getGeofencingClient(context).getPendingIntent("Some_Geofence");
        String[] shown = {"Geofence Enter", "Geofence Dwell", "Geofence Exit"};
        int[] transitions = {Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_DWELL, Geofence.GEOFENCE_TRANSITION_EXIT};
        // Enter, dwell and exit are sent in turn. After each, the main looper runs the receiver
        // and its toast must name that transition.
        for (int i = 0; i < 3; i++) {
            fired.send(context, 0, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transitions[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mapsDrawsASquareOrAPolygon() {
        MapsActivity maps = start(MapsActivity.class, intent(MapsActivity.class).putExtra("shape", "Square")
                .putExtra("latitude", "12.9716").putExtra("longitude", "77.5946").putExtra("radius", "400").putExtra("color", "Blue"));
        idleFor(100);
        // A "Square" shape with a 400 radius is drawn as a four-point polygon.
        assertEquals(4, map(maps, R.id.map).getPolygons().get(0).getPoints().size());

        ArrayList<LatLng> points = new ArrayList<>(List.of(new LatLng(12.90, 77.50), new LatLng(12.91, 77.52), new LatLng(12.89, 77.53)));
        maps = start(MapsActivity.class, intent(MapsActivity.class).putExtra("shape", "Polygon")
                .putExtra("color", "Green").putParcelableArrayListExtra("locationArray", points));
        idleFor(100);
        GoogleMap map = map(maps, R.id.map);
        // A polygon's points come from the parcelable locationArray and are drawn in the same
        // order.
        assertEquals(points, map.getPolygons().get(0).getPoints());
        // The camera is placed on the first point of the list.
        assertEquals(new LatLng(12.90, 77.50), map.getCameraPosition().target);
    }
}
