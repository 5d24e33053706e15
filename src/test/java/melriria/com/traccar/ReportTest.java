/*
 * Robolectric tests for the tracking history screen and the report screen against the vehicles and
 * tracks in StandInServer's store. History tests pause the Choreographer so route playback
 * advances only when play() or playUntil() moves the main looper's clock in 16 ms frames, letting
 * a test stop the animation at known moments. Report tests open ReportActivity for a report type,
 * pick a device through the devices sheet with report(), choose a range and read rows by binding
 * fresh view holders with rowText() and labels(). device() logs in and loads the vehicle list once
 * per test, and the intents carry the same extras as the screens' own callers.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import melriria.com.traccar.activity.ReportActivity;
import melriria.com.traccar.activity.TrackingHistoryActivity;
import melriria.com.traccar.fragment.DevicesFragment;
import melriria.com.traccar.fragment.MovementFragment;
import melriria.com.traccar.fragment.StopsFragment;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;
import stubs.Store;

/** Tracking history playback, its stops and movements sheets, the stoppage / movement / history reports and the report share (issue 8). */
public class ReportTest extends AppTestBase {

    /** 103: drives 1 h, stops 30 min, drives 40 min, then stands until now: two stops in its last 13 h. */
    private static final String DEVICE_103 = "KA02 EF 9012";

    @Test
    public void historyPlaysTheRouteOnTheMap() {
        // Without a report range the screen shows today's route.
        DeviceModel device = device("KA01 AB 1234");
        ShadowChoreographer.setPaused(true); // the playback's animators advance only with the clock the test lets run
        TrackingHistoryActivity history = start(TrackingHistoryActivity.class,
                intent(TrackingHistoryActivity.class).putExtra("device_model", device));
        GoogleMap map = map(history);
        playUntil(() -> !map.getPolylines().isEmpty()); // today's route: 101 has been driving for 20 min
        List<LatLng> segment = lastPolyline(map);
        // The first drawn polyline is the first segment only, two points.
        assertEquals(2, segment.size());
        // After one second of frames the camera, which follows the marker, lies between the
        // segment's ends.
        play(Duration.ofSeconds(1));
        LatLng moved = map.getCameraPosition().target;
        assertNotEquals(segment.get(0), moved); // the marker (the map's centre) runs along the first segment
        assertNotEquals(segment.get(1), moved);

        click(history, R.id.fab_play_pause); // pause: the marker stays put
        // Thirty seconds of frames while paused must leave both the camera and the drawn route
        // unchanged.
        play(Duration.ofSeconds(30));
        assertEquals(moved, map.getCameraPosition().target);
        assertEquals(2, lastPolyline(map).size());

        click(history, R.id.fab_play_pause); // play, then the speed bar at 49x: a minute of fixes passes in 1.2 s
        SeekBar speed = history.findViewById(R.id.seek_bar_speed);
        // Calls the seek bar's listener directly as if the user had dragged to 49.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 49, true);
        play(Duration.ofSeconds(10));
        List<LatLng> route = lastPolyline(map);
        assertTrue(route.size() > 10);
        // The grown route must still begin with the first segment.
        assertEquals(segment, route.subList(0, 2));
        assertNotEquals(moved, map.getCameraPosition().target);
    }

    @Test
    public void historyPlayedToItsEndLeavesTheVehicleMarkerAtTheLastFix() {
        // A two-minute range keeps the route short, about twelve fixes 10 s apart, so playback at
        // 49x ends quickly.
        Intent lastTwoMinutes = historyIntent("KA01 AB 1234", Duration.ofMinutes(2));
        ShadowChoreographer.setPaused(true);
        TrackingHistoryActivity history = start(TrackingHistoryActivity.class, lastTwoMinutes);
        GoogleMap map = map(history);
        playUntil(() -> !map.getPolylines().isEmpty()); // 101's last two minutes of driving, a fix every 10 s
        // The map has no markers while playing; one appears once playback ends.
        assertTrue(map.getMarkers().isEmpty());
        SeekBar speed = history.findViewById(R.id.seek_bar_speed);
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 49, true);
        playUntil(() -> !map.getMarkers().isEmpty());
        List<LatLng> route = lastPolyline(map);
        // The marker sits exactly on the route's last point.
        assertEquals(route.get(route.size() - 1), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void historyShowsTheStopsAndMovementsSheets() {
        // Thirteen hours reach back over both of 103's stops.
        TrackingHistoryActivity history = start(TrackingHistoryActivity.class, historyIntent(DEVICE_103, Duration.ofHours(13)));
        // Waits for the stop count on the button and for the route.
        idleUntil(() -> text(history, R.id.btn_show_stops).equals("SHOW STOPS(2)") && !map(history).getPolylines().isEmpty());

        click(history, R.id.btn_show_stops);
        // 300 ms of frames let the bottom sheet's fragment transaction and show animation run.
        play(Duration.ofMillis(300));
        View stops = sheet(history, StopsFragment.class);
        assertEquals("Stoppages (" + DEVICE_103 + ")", ((TextView) stops.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) stops.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView rows = stops.findViewById(R.id.rv_stops);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first stop is the 30-minute one, shown as hours and minutes.
        assertEquals("00:30", rowText(rows, 0, R.id.tv_duration));

        click(history, R.id.btn_show_reports);
        play(Duration.ofMillis(300));
        RecyclerView movements = sheet(history, MovementFragment.class).findViewById(R.id.rv_reports);
        // timeline(10, 6) gives Point 1 to Point 10, Stop 1, Point 11 to Point 16, then Stop 2:
        // eighteen rows.
        assertEquals(timeline(10, 6), labels(movements)); // the drives' points, without the stopped fixes
    }

    @Test
    public void emptyRouteFallsBackToTheLatestPosition() {
        // 104 last reported three days ago: no route today, so the map goes to its latest fix (T2)
        TrackingHistoryActivity history = start(TrackingHistoryActivity.class,
                intent(TrackingHistoryActivity.class).putExtra("device_model", device("KA03 GH 3456")));
        Store.Pos last = StandInServer.store().latest(104);
        // Waits until the camera leaves latitude 0, showing the screen has moved to the fix.
        idleUntil(() -> map(history).getCameraPosition().target.latitude != 0);
        // Compared to 1e-6 degrees, the rounding positions get in transit.
        assertEquals(last.lat, map(history).getCameraPosition().target.latitude, 1e-6);
        assertEquals(last.lon, map(history).getCameraPosition().target.longitude, 1e-6);
        assertEquals("SHOW STOPS(0)", text(history, R.id.btn_show_stops));
        click(history, R.id.btn_show_stops);
        // With no stops the button only shows a toast.
        assertEquals("No stops to show!", ShadowToast.getTextOfLatestToast());

        // 105 has never reported: the screen says so and closes on Ok
        TrackingHistoryActivity none = start(TrackingHistoryActivity.class,
                intent(TrackingHistoryActivity.class).putExtra("device_model", device("KA04 IJ 7890")));
        idleUntil(() -> dialogText().contains("No Data Available For This Vehicle"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
    }

    @Test
    public void stoppageReportListsTheDeviceStops() {
        // "ef 90" in the device search matches only 103.
        ReportActivity report = report(ReportActivity.STOP_REPORT, "ef 90", DEVICE_103);
        assertEquals("Stoppages Report", text(report, R.id.tv_title));
        // tv_week chooses a range wide enough to hold both of 103's stops.
        click(report, R.id.tv_week);
        RecyclerView rows = report.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Stops are numbered from 1 in list order.
        assertEquals("1", rowText(rows, 0, R.id.tv_stop_no));
        assertEquals("00:30", rowText(rows, 0, R.id.tv_duration));
        assertEquals("2", rowText(rows, 1, R.id.tv_stop_no));
        assertEquals(View.GONE, report.findViewById(R.id.tv_no_content).getVisibility());
    }

    @Test
    public void stoppageReportNeedsADeviceAndSharesOnlyContent() {
        // Opened without picking a device, so Go refuses with a toast.
        ReportActivity report = start(ReportActivity.class, ReportActivity.getIntent(context, ReportActivity.STOP_REPORT));
        click(report, R.id.btn_go);
        assertEquals("Please select a device", ShadowToast.getTextOfLatestToast());

        // 104's latest fix is three days old, so the default range holds nothing.
        report = report(ReportActivity.STOP_REPORT, "gh", "KA03 GH 3456"); // no fixes today
        click(report, R.id.btn_go);
        // Copied into an effectively final variable for the lambda, since report is reassigned.
        ReportActivity empty = report;
        idleUntil(() -> empty.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);
        click(report, R.id.btn_share);
        assertEquals("No content to share", ShadowToast.getTextOfLatestToast());
        // Sharing with nothing to share must not even ask for the storage permission.
        assertNull(shadowOf(report).getLastRequestedPermission());
    }

    @Test
    public void movementReportMergesStopsAndPositions() {
        ReportActivity report = report(ReportActivity.MOVEMENT_REPORT, "ef 90", DEVICE_103);
        click(report, R.id.tv_week);
        RecyclerView rows = report.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // a point every 6 min of the 1 h drive, the 30 min stop, the 40 min drive, then the stop it is still in
        assertEquals(timeline(11, 6), labels(rows));
        Store store = StandInServer.store();
        List<String> knots = new ArrayList<>(); // each fix's speed as km/h
        // Each fix's knots rounded to 2 decimals then times 1.852, in the default locale, so 10.00
        // knots reads "18.520 km/h"; every Point row's speed must be one of these.
        for (Store.Pos p : store.track(103, 0, Long.MAX_VALUE)) knots.add(String.format("%.3f km/h", Store.round(p.speed, 2) * 1.852));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            if (rowText(rows, i, R.id.tv_no_label).equals("Point")) assertTrue(knots.contains(rowText(rows, i, R.id.tv_duration)));

        // a range from the minute of its last moving fix: that point, then the stop it is still parked in
        Store.Pos lastMove = null;
        // Ends holding the last fix of the track that is moving.
        for (Store.Pos p : store.track(103, 0, Long.MAX_VALUE)) if (p.moving()) lastMove = p;
        LocalDateTime from = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastMove.time), ZoneId.systemDefault()), to = LocalDateTime.now();
        // img_right opens the range pickers; the loop feeds the date, then the time with seconds
        // 0, first for the start and then for the end.
        click(report, R.id.img_right);
        for (LocalDateTime at : List.of(from, to)) {
            answer(at.getYear(), at.getMonthValue(), at.getDayOfMonth());
            answer(at.getHour(), at.getMinute(), 0);
        }
        // Waits until the narrowed range has replaced the longer list.
        idleUntil(() -> rows.getAdapter().getItemCount() < 3);
        assertEquals(List.of("Point 1", "Stop 1"), labels(rows));
    }

    @Test
    public void historyReportOpensTrackingHistoryWithTheRange() {
        ReportActivity report = report(ReportActivity.HISTORY_TRACKING, "ef 90", DEVICE_103);
        // The history report has no share button; picking a day opens the history screen instead.
        assertEquals(View.GONE, report.findViewById(R.id.btn_share).getVisibility());
        click(report, R.id.tv_yesterday);
        Intent next = nextStarted(report);
        assertEquals(TrackingHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, ((DeviceModel) next.getParcelableExtra("device_model")).getId());
        assertTrue(next.getBooleanExtra(TrackingHistoryActivity.FROM_REPORT, false));
        // Yesterday's range starts at 00:00:00 local time; adding 86399 s gives 23:59:59 as its
        // end.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        assertEquals(VehicleAnimationUtils.getRequestDateTime(true, day.getTimeInMillis()), next.getStringExtra(TrackingHistoryActivity.FROM_DATE));
        day.add(Calendar.SECOND, 24 * 3600 - 1);
        assertEquals(VehicleAnimationUtils.getRequestDateTime(true, day.getTimeInMillis()), next.getStringExtra(TrackingHistoryActivity.TO_DATE));
    }

    @Test
    public void reportIsSharedAsAPdfAfterTheStoragePermission() throws Exception {
        ReportActivity report = report(ReportActivity.STOP_REPORT, "ef 90", DEVICE_103);
        click(report, R.id.tv_week);
        RecyclerView rows = report.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);

        click(report, R.id.btn_share);
        ShadowActivity.PermissionsRequest request = shadowOf(report).getLastRequestedPermission();
        // Share asks for WRITE_EXTERNAL_STORAGE first; the test grants it and calls the result
        // handler itself, as the platform would.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(report.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // 600 ms of frames let the PDF be written and the chooser started.
        play(Duration.ofMillis(600));
        Intent chooser = nextStarted(report);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        // Offered as a content URI whose last segment is the vehicle name with .pdf.
        assertEquals(DEVICE_103 + ".pdf", uri.getLastPathSegment());
        File file = new File(context.getCacheDir(), "reports/" + DEVICE_103 + ".pdf"); // where the provider serves it from
        // ISO-8859-1 maps every byte to one char, so binary image data cannot upset the text
        // checks on the header, the image object and the trailer.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("/Subtype /Image"));
        assertTrue(pdf.endsWith("%%EOF\n"));
    }

    // ---- helpers ----

    private boolean loaded;

    /** Logs in and loads the vehicle list as the dashboard does, and returns the named device. */
    private DeviceModel device(String name) {
        // JUnit creates a new instance for each test, so the flag means one login and load per
        // test; the lookup is by exact name.
        if (!loaded) {
            logInAndLoadDevices();
            loaded = true;
        }
        for (DeviceModel model : ServiceUtils.deviceModelsAll)
            if (model.getName().equals(name)) return model;
        throw new AssertionError(name);
    }

    /** TrackingHistoryActivity for the range up to now, with the extras the history report puts. */
    private Intent historyIntent(String name, Duration range) {
        // Both ends are formatted with getRequestDateTime(true, ...) as the history report would,
        // and the range ends now.
        long now = System.currentTimeMillis();
        return intent(TrackingHistoryActivity.class).putExtra("device_model", device(name))
                .putExtra(TrackingHistoryActivity.FROM_REPORT, true)
                .putExtra(TrackingHistoryActivity.FROM_DATE, VehicleAnimationUtils.getRequestDateTime(true, now - range.toMillis()))
                .putExtra(TrackingHistoryActivity.TO_DATE, VehicleAnimationUtils.getRequestDateTime(true, now));
    }

    /** The report as the drawer opens it, with the device picked in the devices sheet through its search box. */
    private ReportActivity report(int calledFrom, String search, String name) {
        // Called for its login and vehicle load, not for the returned model.
        device(name);
        ReportActivity report = start(ReportActivity.class, ReportActivity.getIntent(context, calledFrom));
        click(report, R.id.btn_devices);
        View sheet = sheet(report, DevicesFragment.class);
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        // The sheet first lists every loaded vehicle; the search must then narrow it to exactly
        // one.
        assertEquals(ServiceUtils.deviceModelsAll.size(), list.getAdapter().getItemCount());
        ((EditText) sheet.findViewById(R.id.editText)).setText(search);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measured and laid out so that the single row exists as a child view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked device's name replaces the button's text.
        assertEquals(name, text(report, R.id.btn_devices));
        return report;
    }

    /** The view of the bottom sheet of that type the screen shows. */
    private static View sheet(FragmentActivity activity, Class<? extends Fragment> type) {
        // Idles first so pending fragment transactions commit before the search; only added
        // fragments count, so a dismissed sheet is ignored.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.isAdded()) return fragment.getView();
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** "Point n" / "Stop n" for each row of a movement list. */
    private static List<String> labels(RecyclerView rows) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            labels.add(rowText(rows, i, R.id.tv_no_label) + " " + rowText(rows, i, R.id.tv_stop_no));
        return labels;
    }

    /** The points of the first drive, stop 1, the points of the second drive, stop 2. */
    private static List<String> timeline(int firstDrive, int secondDrive) {
        List<String> labels = new ArrayList<>();
        for (int i = 1; i <= firstDrive + secondDrive; i++) {
            labels.add("Point " + i);
            if (i == firstDrive) labels.add("Stop 1");
        }
        labels.add("Stop 2");
        return labels;
    }

    private static GoogleMap map(FragmentActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    private static List<LatLng> lastPolyline(GoogleMap map) {
        // Takes the last added polyline, the one that holds the route drawn so far.
        return map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
    }

    /** Lets the clock run frame by frame until the condition holds (a paused Choreographer holds the looper until its frame). */
    private static void playUntil(BooleanSupplier condition) {
        // Fails after 20 s of wall time; each round moves the clock by one 16 ms frame and sleeps
        // 10 ms for background threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's clock run a frame at a time (delayed posts, the playback's animators). */
    private static void play(Duration duration) {
        // Runs duration / 16 frames rounded up, so the clock can pass the duration by up to 15 ms:
        // 300 ms runs 19 frames, 304 ms.
        for (long ms = 0; ms < duration.toMillis(); ms += 16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** A row's text, binding it as the list does. */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for the position, so rows are read without depending
        // on what the list has laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
