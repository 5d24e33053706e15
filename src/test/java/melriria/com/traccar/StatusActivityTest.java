/*
 * Tests the vehicle status list against StandInServer's store. Most tests log in, load devices,
 * open the list for one status type and wait until ServiceUtils has drivers and notification
 * states. Rows are read by laying the RecyclerView out tall enough to bind every position, then
 * looking views up by id. Each test clicks row controls, idles the main looper and checks what
 * followed: saved notification settings, a share chooser and its token, the nearby list and map,
 * saved vehicle images, started activities with their extras, or toasts for a vehicle with no
 * position.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import melriria.com.traccar.activity.NearbyActivity;
import melriria.com.traccar.activity.StatusActivity;
import melriria.com.traccar.activity.TrackingHistoryActivity;
import melriria.com.traccar.activity.VehicleLiveActivity;
import melriria.com.traccar.deviceAdapter.vehicleImageAdapter.VehicleImageListFragment;
import melriria.com.traccar.fragment.NearbyPlotFragment;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/** The vehicle list by status and its row actions (issue 6: J8, J22-J25). */
public class StatusActivityTest extends AppTestBase {

    /** Logs in, lets ServiceUtils fill its device lists as the dashboard does, and opens the list of one type. */
    private StatusActivity open(int type) {
        logInAndLoadDevices();
        // Emptied first so the wait below cannot pass on states left over from an earlier load; it
        // passes only once this list is filled again.
        ServiceUtils.notificationStatusModels.clear();
        StatusActivity activity = start(StatusActivity.class, StatusActivity.Companion.getIntent(context, type));
        // The rows' switches read these notification states, so asserting before they arrive would
        // see every switch off.
        idleUntil(() -> ServiceUtils.isDriversFetched() && !ServiceUtils.notificationStatusModels.isEmpty());
        return activity;
    }

    /** The rows the list shows. */
    private static List<View> rows(StatusActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_device_status);
        layOut(list);
        List<View> rows = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why layOut runs first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    /** Lays a list out tall enough for all its rows (a real screen scrolls to them). */
    private static void layOut(RecyclerView list) {
        // An exact 480 by 4000 size lets the list bind every test row at once. A shorter height
        // would leave the lower positions without holders and fail in rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static View row(StatusActivity activity, String name) {
        // The first row whose name matches wins, so a duplicate name would always give the upper
        // row.
        for (View row : rows(activity)) if (text(row, R.id.tv_device_name).equals(name)) return row;
        // Failing here names the missing vehicle, instead of a null turning into a less clear
        // error in the caller.
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, such as dialogs and answers,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runningListShowsItsVehicleWithSpeedIgnitionAddressAndTime() {
        // Type 1 is the running list. The speed must be a whole number with no leading zero
        // followed by " km/hr", so "0 km/hr" fails.
        StatusActivity activity = open(1);
        assertEquals("Running", text(activity, R.id.tv_title));
        List<View> rows = rows(activity);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("KA01 AB 1234", text(row, R.id.tv_device_name));
        assertTrue(text(row, R.id.tv_speed), text(row, R.id.tv_speed).matches("[1-9][0-9]* km/hr"));
        assertEquals("On", text(row, R.id.txt_ignition));
        assertTrue(text(row, R.id.tv_address), text(row, R.id.tv_address).startsWith("Last Location : "));
    }

    @Test
    public void allListShowsEveryVehicleAndNoPositionAsNA() {
        // Type 6 lists all five vehicles in this order. KA04 IJ 7890 has no position, so it shows
        // N/A and the inactive colour.
        StatusActivity activity = open(6);
        assertEquals("All", text(activity, R.id.tv_title));
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) names.add(text(row, R.id.tv_device_name));
        assertEquals(List.of("KA01 AB 1234", "KA01 CD 5678", "KA02 EF 9012", "KA03 GH 3456", "KA04 IJ 7890"), names);
        View noPosition = row(activity, "KA04 IJ 7890");
        assertEquals("N/A", text(noPosition, R.id.tv_speed));
        assertTrue(text(noPosition, R.id.tv_address).contains("N/A"));
        assertEquals(context.getColor(R.color.status_card_inactive_light), buttonsColour(noPosition));
        assertEquals(context.getColor(R.color.status_card_running_light), buttonsColour(row(activity, "KA01 AB 1234")));

        RecyclerView list = activity.findViewById(R.id.rv_device_status);
        // Rebinding position 0's holder with position 1's data checks that each bind sets both
        // switches from its own vehicle. A switch left on from KA01 AB 1234 would fail the first
        // assertion.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0); // KA01 AB 1234: ignition alert on
        list.getAdapter().bindViewHolder(recycled, 1); // KA01 CD 5678 has only its SOS alert on
        assertFalse(((CompoundButton) recycled.itemView.findViewById(R.id.tb_notification_igni)).isChecked());
        assertTrue(((CompoundButton) recycled.itemView.findViewById(R.id.swichSosAlert)).isChecked());
    }

    private static int buttonsColour(View row) {
        // Reads the default colour of the button strip's GradientDrawable, so this works only
        // while that background is a GradientDrawable.
        return ((GradientDrawable) row.findViewById(R.id.ly_button).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void switchesShowTheSavedStateAndSendAChange() {
        StatusActivity activity = open(1);
        View row = row(activity, "KA01 AB 1234");
        assertTrue(((CompoundButton) row.findViewById(R.id.tb_notification_igni)).isChecked());
        assertFalse(((CompoundButton) row.findViewById(R.id.tb_parking)).isChecked());
        // Overspeed starts off for this row. Clicking it should store pushNotify true for device
        // 101 once the success dialog shows.
        click(row, R.id.tb_notification_overspeed);
        idleUntil(() -> dialogText().contains("Operation Success!"));
        Map<String, Object> saved = setting(101, "OVER_SPEED_ALERT");
        assertEquals(Boolean.TRUE, saved.get("pushNotify"));
        // The group id is compared as text so it matches whatever numeric type the store kept.
        assertEquals("1", String.valueOf(saved.get("groupId")));
    }

    private static Map<String, Object> setting(long deviceId, String type) {
        // A linear search. The device id is compared through Number.longValue because the store
        // may hold it as any numeric type.
        for (Map<String, Object> m : StandInServer.store().notificationSettings)
            if (((Number) m.get("deviceId")).longValue() == deviceId && type.equals(m.get("notificationType"))) return m;
        throw new AssertionError("no setting " + deviceId + " " + type);
    }

    @Test
    public void shareSendsTheLinkWithVehicleAndDriver() {
        StatusActivity activity = open(1);
        click(row(activity, "KA01 AB 1234"), R.id.iv_share_location);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CompoundButton) dialog.findViewById(R.id.cb_driver)).isChecked());
        // System.out is swapped only around the share click and restored in finally. A failing
        // click therefore cannot leave later tests printing into this buffer.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        Intent chooser;
        try {
            dialog.findViewById(R.id.btn_share).performClick();
            chooser = nextStarted(activity);
        } finally {
            System.setOut(stdout);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT; the shared text is read from
        // that inner intent.
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        Map<String, Object> token = StandInServer.store().shareTokens.get(0);
        assertEquals(101L, ((Number) token.get("deviceId")).longValue());
        assertTrue(shared, shared.contains(token.get("token").toString()));
        // The expected text opens with the vehicle name, a blank line, the driver's name and the
        // driver's phone, each on its own line.
        assertTrue(shared, shared.startsWith("KA01 AB 1234\n\nRavi Kumar\n9876543210\n"));
        // the link's token goes into the shared text only: not to the device log, not to stdout (plain or encoded)
        String plain = token.get("token").toString(), encoded = Base64.getEncoder().encodeToString(plain.getBytes());
        assertFalse(printed.toString(), printed.toString().contains(plain) || printed.toString().contains(encoded));
        // String.valueOf turns a null log message into "null", so an entry without text does not
        // throw.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg, String.valueOf(log.msg).contains(plain));
    }

    @Test
    public void nearbyListsTheOtherVehiclesByDistanceAndMapsThemInTheCircle() {
        StatusActivity activity = open(6);
        click(row(activity, "KA01 AB 1234"), R.id.tv_device_nearby);
        Intent next = nextStarted(activity);
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());
        // Builds the nearby screen from the exact intent the list sent. recreate then rebuilds it
        // as a configuration change would.
        ActivityController<NearbyActivity> controller = Robolectric.buildActivity(NearbyActivity.class, next).setup();
        controller.recreate(); // turned: the pager's pages come back and take the lists again
        NearbyActivity nearby = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = nearby.findViewById(R.id.rv_nearby_vehicles);
        layOut(list);
        // The list is expected to hold three rows and never the chosen vehicle itself.
        assertEquals(3, list.getAdapter().getItemCount());
        double last = -1;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Strips the " kms" suffix to parse each distance. The loop then requires each value
            // to be no smaller than the one before, so equal distances pass.
            double km = Double.parseDouble(text(row, R.id.tv_dstance).replace(" kms", ""));
            assertTrue(km >= last);
            last = km;
            shown.append(text(row, R.id.tv_device)).append(' ').append(text(row, R.id.tv_driver)).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("KA01 CD 5678 Suresh Patil (9876501234)"));
        assertFalse(shown.toString(), shown.toString().contains("KA01 AB 1234"));

        ((androidx.viewpager.widget.ViewPager) nearby.findViewById(R.id.vp_nearby_devices)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NearbyPlotFragment plot = null;
        // If several NearbyPlotFragment instances are attached, the last one listed is used.
        for (Fragment f : nearby.getSupportFragmentManager().getFragments()) if (f instanceof NearbyPlotFragment) plot = (NearbyPlotFragment) f;
        GoogleMap map = ((SupportMapFragment) plot.getChildFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
        assertEquals(4, map.getMarkers().size());
        assertEquals(1, map.getCircles().size());
        // A Google Maps circle radius is in metres, so the circle spans 1000 m around its centre.
        assertEquals(1000, map.getCircles().get(0).getRadius(), 0);
    }

    @Test
    public void chosenVehicleImageIsSavedAndShownOnTheRow() {
        StatusActivity activity = open(1);
        click(row(activity, "KA01 AB 1234"), R.id.ivProfileChange);
        RecyclerView choices = null;
        // Finds the image chooser by its list view rather than by type; the last matching fragment
        // wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.rvImageSelector) != null) choices = f.getView().findViewById(R.id.rvImageSelector);
        layOut(choices);
        choices.findViewHolderForAdapterPosition(2).itemView.performClick(); // Truck
        shadowOf(Looper.getMainLooper()).idle();
        // The saved image list is kept under the key ".savedImageList", and its first entry must
        // belong to device 101.
        assertEquals("101", SharedPreference.getSavedImageList(context, ".savedImageList").get(0).getDeviceId());
        ImageView car = row(activity, "KA01 AB 1234").findViewById(R.id.iv_cars);
        // getCreatedFromResId reports which drawable resource the row's image came from.
        assertEquals(R.drawable.truck_icon, shadowOf(car.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageChooserTurnedStillSavesForItsVehicle() {
        logInAndLoadDevices();
        ActivityController<StatusActivity> controller = Robolectric.buildActivity(StatusActivity.class, StatusActivity.Companion.getIntent(context, 1)).setup();
        click(row(controller.get(), "KA01 AB 1234"), R.id.ivProfileChange);
        // Recreating with the chooser open checks that the rebuilt fragment, found by its TAG,
        // still knows which vehicle it was opened for.
        controller.recreate();
        RecyclerView choices = controller.get().getSupportFragmentManager().findFragmentByTag(VehicleImageListFragment.Companion.getTAG()).requireView().findViewById(R.id.rvImageSelector);
        layOut(choices);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick(); // Bike
        assertEquals("101", SharedPreference.getSavedImageList(context, ".savedImageList").get(0).getDeviceId());
    }

    @Test
    public void liveTrackAndHistoryOpenWithTheVehicle() {
        StatusActivity activity = open(1);
        View row = row(activity, "KA01 AB 1234");
        click(row, R.id.btn_live_track);
        Intent live = nextStarted(activity);
        assertEquals(VehicleLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(101, live.<DeviceModel>getParcelableExtra("deviceModel").getId());
        assertTrue(live.hasExtra("statusModel"));
        assertEquals("KA01 AB 1234", live.getStringExtra("deviceName"));
        assertEquals("101", live.getStringExtra("VehicleId"));
        assertEquals("RUNNING", live.getStringExtra("deviceStatus"));
        // The default is true, so a missing extra fails the assertion instead of passing as false.
        assertFalse(live.getBooleanExtra("isParking", true));
        click(row, R.id.btn_history);
        Intent history = nextStarted(activity);
        assertEquals(TrackingHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(101, history.<DeviceModel>getParcelableExtra("device_model").getId());
    }

    @Test
    public void vehicleWithoutPositionCannotBeSharedComparedNearbyOrTracked() {
        // Type 5 lists KA04 IJ 7890, the vehicle without a position.
        StatusActivity activity = open(5);
        View row = row(activity, "KA04 IJ 7890");
        click(row, R.id.iv_share_location);
        assertEquals("No Data Available For This Vehicle", ShadowToast.getTextOfLatestToast());
        click(row, R.id.tv_device_nearby);
        // The nearby button starts nothing for this vehicle; no toast is checked for it.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Clears the earlier toast so the check after live track passes only if live track shows
        // its own toast.
        ShadowToast.reset();
        click(row, R.id.btn_live_track);
        assertEquals("No Data Available For This Vehicle", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
