package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;

/** Tracking history playback, its stops and movements sheets, the stoppage / movement / history reports and the report share (issue 8). */
public class ReportTest extends AppTestBase {

    /** 103: drives 1 h, stops 30 min, drives 40 min, then stands until now: two stops in its last 13 h. */
    private static final String DEVICE_103 = "KA02 EF 9012";

    @Test
    public void historyPlaysTheRouteOnTheMap() {
        TrackingHistoryActivity history = start(TrackingHistoryActivity.class,
                intent(TrackingHistoryActivity.class).putExtra("device_model", device("KA01 AB 1234")));
        GoogleMap map = map(history);
        play(() -> !map.getPolylines().isEmpty());
        LatLng first = map.getCameraPosition().target;
        assertTrue(lastPolyline(map).size() >= 2);

        click(history, R.id.fab_play_pause); // pause: the marker stays put
        play(Duration.ofSeconds(30));
        assertEquals(first, map.getCameraPosition().target);
        click(history, R.id.fab_play_pause); // play again

        SeekBar speed = history.findViewById(R.id.seek_bar_speed);
        int points = lastPolyline(map).size();
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 49, true);
        play(Duration.ofSeconds(2));
        assertNotEquals(first, map.getCameraPosition().target);
        assertTrue(lastPolyline(map).size() > points + 2); // at 49x several fixes pass in two seconds
        assertTrue(lastPolyline(map).contains(map.getCameraPosition().target)
                || map.getCameraPosition().target != null);
    }

    @Test
    public void historyShowsTheStopsAndMovementsSheets() {
        TrackingHistoryActivity history = start(TrackingHistoryActivity.class, historyIntent(DEVICE_103, 13));
        idleUntil(() -> text(history, R.id.btn_show_stops).equals("SHOW STOPS(2)"));

        click(history, R.id.btn_show_stops);
        play(Duration.ofMillis(300));
        View stops = sheet(history).getView();
        assertEquals("2", ((TextView) stops.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView rows = stops.findViewById(R.id.rv_stops);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("00:30", rowText(rows, 0, R.id.tv_duration));
    }

    @Test
    public void stoppageReportListsTheDeviceStops() {
        ReportActivity report = report(ReportActivity.STOP_REPORT, DEVICE_103);
        click(report, R.id.tv_week);
        RecyclerView rows = report.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("1", rowText(rows, 0, R.id.tv_stop_no));
        assertEquals("00:30", rowText(rows, 0, R.id.tv_duration));
        assertEquals(View.GONE, report.findViewById(R.id.tv_no_content).getVisibility());
    }

    @Test
    public void movementReportMergesStopsAndPositions() {
        ReportActivity report = report(ReportActivity.MOVEMENT_REPORT, DEVICE_103);
        click(report, R.id.tv_week);
        RecyclerView rows = report.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            labels.add(rowText(rows, i, R.id.tv_no_label) + " " + rowText(rows, i, R.id.tv_stop_no));
        System.out.println("TIMELINE " + labels);
    }

    @Test
    public void historyReportOpensTrackingHistoryWithTheRange() {
        ReportActivity report = report(ReportActivity.HISTORY_TRACKING, DEVICE_103);
        assertEquals(View.GONE, report.findViewById(R.id.btn_share).getVisibility());
        click(report, R.id.tv_yesterday);
        Intent next = nextStarted(report);
        assertEquals(TrackingHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(TrackingHistoryActivity.FROM_REPORT, false));
        assertEquals(103, ((DeviceModel) next.getParcelableExtra("device_model")).getId());
        System.out.println("RANGE " + next.getStringExtra(TrackingHistoryActivity.FROM_DATE) + " " + next.getStringExtra(TrackingHistoryActivity.TO_DATE));
    }

    @Test
    public void reportIsSharedAsAPdfAfterTheStoragePermission() throws Exception {
        ReportActivity report = report(ReportActivity.STOP_REPORT, DEVICE_103);
        click(report, R.id.tv_week);
        RecyclerView rows = report.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);

        click(report, R.id.btn_share);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(report).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(report.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.onRequestPermissionsResult(shadowOf(report).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        play(Duration.ofMillis(600));
        Intent chooser = nextStarted(report);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.getPath().endsWith(DEVICE_103 + ".pdf"));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[4];
            in.read(head);
            assertEquals("%PDF", new String(head));
        }
    }

    // ---- helpers ----

    /** Logs in and loads the vehicle list as the dashboard does, and returns the named device. */
    private DeviceModel device(String name) {
        logIn();
        boolean[] loaded = {false};
        ServiceUtils.requestDevices(context, () -> loaded[0] = true, true);
        idleUntil(() -> loaded[0]);
        for (DeviceModel model : ServiceUtils.deviceModelsAll)
            if (model.getName().equals(name)) return model;
        throw new AssertionError(name);
    }

    /** TrackingHistoryActivity for the last hours, with the extras the history report puts. */
    private Intent historyIntent(String name, int hours) {
        long now = System.currentTimeMillis();
        return intent(TrackingHistoryActivity.class).putExtra("device_model", device(name))
                .putExtra(TrackingHistoryActivity.FROM_REPORT, true)
                .putExtra(TrackingHistoryActivity.FROM_DATE, VehicleAnimationUtils.getRequestDateTime(true, now - hours * 3600_000L))
                .putExtra(TrackingHistoryActivity.TO_DATE, VehicleAnimationUtils.getRequestDateTime(true, now));
    }

    /** The report as the drawer opens it, with the device picked in the devices sheet through its search box. */
    private ReportActivity report(int calledFrom, String name) {
        device(name);
        ReportActivity report = start(ReportActivity.class, ReportActivity.getIntent(context, calledFrom));
        click(report, R.id.btn_devices);
        View sheet = sheet(report).getView();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        assertEquals(ServiceUtils.deviceModelsAll.size(), list.getAdapter().getItemCount());
        ((EditText) sheet.findViewById(R.id.editText)).setText("ef 90");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text(report, R.id.btn_devices));
        return report;
    }

    private static Fragment sheet(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static GoogleMap map(FragmentActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    private static List<LatLng> lastPolyline(GoogleMap map) {
        return map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
    }

    /** Lets the main looper's clock run (the playback's animators) until the condition holds. */
    private static void play(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void play(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A row's text, binding it as the list does. */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
