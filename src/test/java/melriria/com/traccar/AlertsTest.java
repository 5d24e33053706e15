/*
 * Robolectric tests drive AlertNotificationActivity against the alerts held in StandInServer's
 * store, along with MyFirebaseMessagingService and the Room notifications DAO. The base class
 * reseeds the store before each test. Most tests log in, open the list through open(), which waits
 * until the progress bar is gone, and read it back through rows(). rows() binds every adapter
 * position into a fresh holder and joins the type, vehicle and speed texts. Push tests go through
 * push(), which hands a data map to the messaging service and returns whatever notification was
 * posted under the alert id.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melriria.com.traccar.activity.AlertNotificationActivity;
import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.VehicleLiveActivity;
import melriria.com.traccar.deviceAdapter.FilterListFragment;
import melriria.com.traccar.fcm.MyFirebaseMessagingService;
import melriria.com.traccar.room.DatabaseProvider;
import melriria.com.traccar.room.Notification;
import melriria.com.traccar.room.NotificationsDao;
import melriria.com.traccar.utils.ServiceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.StandInServer;
import stubs.Store;

/** The alert list with its filters and paging, push notifications and the notification cache (issue 12). */
public class AlertsTest extends AppTestBase {
    /**
     * Filled by the create listener in sounds(). JUnit makes a new instance for each test, so the
     * list starts empty every time and its last element is the most recently created player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Gives every source a 1000 ms duration and no preparation delay, so the shadow player has
     * media info for whatever raw resource the app sets.
     */
    @Before
    public void sounds() {
        // the device can play the app's raw sounds; remember every player the app creates
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Shadows are added in creation order, which players.get(players.size() - 1) in the push
        // tests relies on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** A device whose geocoding service cannot be reached. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            // Every reverse lookup fails, so any address the info dialog shows comes from its
            // failure path. drawerOpensTodaysAlerts installs this shadow through @Config.
            throw new IOException("geocoding service unavailable");
        }
    }

    @Test
    @Config(shadows = NoGeocoder.class)
    public void drawerOpensTodaysAlerts() {
        logIn();
        AlertNotificationActivity list = open(intent(AlertNotificationActivity.class));
        // With no filter extras the list shows these six alerts in this order. The Ignition ON row
        // has an empty speed, so its string ends with the separator.
        assertEquals(List.of("SOS|KA01 AB 1234|SOS button", "Tampering Alert|KA02 EF 9012|Power cut",
                "OverSpeeding|KA01 AB 1234|92", "OverSpeeding|KA01 CD 5678|88", "Ignition ON|KA01 CD 5678|",
                "Parking Violation/Theft Alert|KA02 EF 9012|Parking"), rows(list));
        View first = row(list, 0);
        // The expected time is the first stored alert's epoch millis, formatted in the default
        // locale and zone with a 12 hour clock and an AM/PM marker.
        long sos = (Long) StandInServer.store().alerts.get(0).get("time");
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new java.util.Date(sos)),
                ((TextView) first.findViewById(R.id.tvTimeValue)).getText().toString());
        // Latitude and longitude are each printed with five decimals, split by a space, a newline
        // and a space.
        assertEquals("12.98010 \n 77.60120", ((TextView) first.findViewById(R.id.tvLocationValue)).getText().toString());
        first.findViewById(R.id.ivInfo).performClick();
        // The dialog text is polled while idling, and with NoGeocoder throwing, the address line
        // reads NA.
        idleUntil(() -> dialogText().contains("Address :  NA"));
    }

    @Test
    public void dashboardCardOpensTheListFilteredOnEveryPage() {
        List<Map<String, Object>> alerts = StandInServer.store().alerts;
        for (int i = 0; i < 40; i++) {
            // Each copy is a new HashMap of the SOS entry, so changing id and time leaves the
            // seeded alert untouched.
            Map<String, Object> more = new HashMap<>(alerts.get(0)); // the SOS
            more.put("id", 600 + i);
            // Ids run from 600 to 639. Times start 19,900,000 ms (about 5 h 32 min) before now and
            // step back one second per copy, so copy 39 is 19,939,000 ms old.
            more.put("time", System.currentTimeMillis() - 19_900_000L - i * 1000L);
            alerts.add(more);
        }
        logIn();
        Intent card = intent(AlertNotificationActivity.class).putExtra("isFilterd", true).putExtra("filterName", "OVER_SPEED_ALERT");
        AlertNotificationActivity list = open(card);
        // Only the two OverSpeeding rows of the six survive the over-speed filter.
        assertEquals(List.of("OverSpeeding|KA01 AB 1234|92", "OverSpeeding|KA01 CD 5678|88"), rows(list));

        AlertNotificationActivity sos = open(intent(AlertNotificationActivity.class).putExtra("isFilterd", true).putExtra("filterName", "SOS"));
        // There are 41 SOS alerts, but the first page holds 30.
        assertEquals(30, rows(sos).size());
        ((RecyclerView) sos.findViewById(R.id.recyclerAlert)).scrollToPosition(29);
        // Scrolling to position 29, the last row of the first page, makes the list fetch the next
        // page. The wait ends once more than 30 rows are bound.
        idleUntil(() -> rows(sos).size() > 30);
        // 30 plus the remaining 11 gives all 41 SOS alerts.
        assertEquals(41, rows(sos).size());
        // The second page keeps the SOS filter.
        assertTrue(rows(sos).stream().allMatch(row -> row.startsWith("SOS|")));
    }

    @Test
    public void filtersNarrowTheListAndClearWidensIt() {
        // The vehicle picker lists ServiceUtils' device lists, so they are loaded before the
        // screen opens.
        logInAndLoadDevices();
        AlertNotificationActivity list = open(intent(AlertNotificationActivity.class));
        // Opens the filter panel. Each tvAlertType or tvVehicle tap then shows FilterListFragment,
        // which pick() closes by choosing an entry.
        click(list, R.id.iv_filter);
        click(list, R.id.tvAlertType);
        pick(list, "Over Speed Alert");
        click(list, R.id.tvVehicle);
        pick(list, "KA01 AB 1234");
        click(list, R.id.tvFromDate);
        Calendar twoDaysAgo = Calendar.getInstance();
        // Adding -2 to DAY_OF_MONTH rolls back across a month or year boundary when needed.
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero based, like DatePicker's, so the month passes through
        // unchanged, unlike answer() in the base class, which subtracts 1.
        date.updateDate(twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH), twoDaysAgo.get(Calendar.DAY_OF_MONTH));
        press(date);
        // The time dialog is the latest dialog only after press() has clicked the date's OK and
        // idled the looper.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 00:00, so the range starts at midnight two days ago.
        time.updateTime(0, 0);
        press(time);

        click(list, R.id.tvGo);
        idleUntil(() -> rows(list).size() == 2);
        // The row with speed 85 is absent from the unfiltered list in drawerOpensTodaysAlerts, yet
        // shows here once the range reaches back two days.
        assertEquals(List.of("OverSpeeding|KA01 AB 1234|92", "OverSpeeding|KA01 AB 1234|85"), rows(list));

        click(list, R.id.ivAlertClear);
        click(list, R.id.tvGo);
        // After clearing, Go loads five rows, and only their type column is compared.
        idleUntil(() -> rows(list).size() == 5);
        assertEquals(List.of("SOS", "OverSpeeding", "Geofence Exit", "Geofence Enter", "OverSpeeding"),
                rows(list).stream().map(r -> r.split("\\|")[0]).collect(java.util.stream.Collectors.toList()));
        // Row 2, the Geofence Exit alert, shows its geofence name in parentheses.
        assertEquals("( Main Depot )", ((TextView) row(list, 2).findViewById(R.id.tvGeoname)).getText().toString());
    }

    @Test
    public void vehicleSheetComesBackWhenTheScreenTurns() {
        logInAndLoadDevices();
        // The controller is kept so that recreate() can destroy and rebuild the activity as a
        // configuration change would.
        ActivityController<AlertNotificationActivity> controller = Robolectric.buildActivity(AlertNotificationActivity.class, intent(AlertNotificationActivity.class)).setup();
        click(controller.get(), R.id.iv_filter);
        click(controller.get(), R.id.tvVehicle);
        controller.recreate();
        // The vehicle sheet opened before recreating is found again under FilterListFragment's tag
        // in the new activity's fragment manager.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(FilterListFragment.Companion.getTAG()));
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        List<Map<String, Object>> alerts = StandInServer.store().alerts;
        // The template is the store's fifth alert. Its copies get ids 600 to 639 and the same
        // descending times as in the dashboard card test.
        Map<String, Object> template = alerts.get(4);
        for (int i = 0; i < 40; i++) {
            Map<String, Object> more = new HashMap<>(template);
            more.put("id", 600 + i);
            more.put("time", System.currentTimeMillis() - 19_900_000L - i * 1000L);
            alerts.add(more);
        }
        logIn();
        AlertNotificationActivity list = open(intent(AlertNotificationActivity.class));
        // Six seeded alerts plus 40 copies make 46, of which the first page shows 30.
        assertEquals(30, rows(list).size());
        RecyclerView recycler = list.findViewById(R.id.recyclerAlert);
        recycler.scrollToPosition(29);
        // Reaching position 29 loads the next page, and 46 bound rows means every alert is in.
        idleUntil(() -> rows(list).size() == 46);
        // The Parking alert stays last, after every copy.
        assertEquals("Parking Violation/Theft Alert|KA02 EF 9012|Parking", rows(list).get(45));
    }

    @Test
    public void pushForTheUserPostsANotificationThatOpensTheAlertList() {
        logIn();
        // User 3 is the logged-in user, so the service posts a notification with id 506.
        android.app.Notification posted = push("OUT_ALERT", "506", "3");
        assertNotNull(posted);
        NotificationManager manager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("FleetTrack", shadowOf(posted).getContentTitle().toString());
        // The content text is the title field of the data map.
        assertEquals("KA02 EF 9012 parked out of hours", shadowOf(posted).getContentText().toString());
        // OUT_ALERT plays out_alert, while the SOS test shows another type playing
        // notification_all.
        assertEquals(R.raw.out_alert, players.get(players.size() - 1).getSourceResId());
        // The content intent carries a two-intent back stack: the dashboard first, then the alert
        // list with ALERT_ID set to the pushed alert id.
        Intent[] stack = shadowOf(posted.contentIntent).getSavedIntents();
        assertEquals(DashboardActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(AlertNotificationActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals("506", stack[1].getStringExtra("ALERT_ID"));
    }

    @Test
    public void openedFromAPushItShowsTheAlertAndTracksTheVehicle() {
        logInAndLoadDevices();
        // Index 1 of the saved stack is the alert list, and it is opened on its own, without the
        // dashboard beneath it.
        AlertNotificationActivity list = open(shadowOf(push("OUT_ALERT", "506", "3").contentIntent).getSavedIntents()[1]);
        // With ALERT_ID set, the list holds only alert 506.
        assertEquals(List.of("Parking Violation/Theft Alert|KA02 EF 9012|Parking"), rows(list));
        assertTrue(dialogText().contains("KA02 EF 9012 parked out of hours"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTrack).performClick();
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(VehicleLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("KA02 EF 9012", live.getStringExtra("deviceName"));
        // VehicleId is the push's deviceId, 103.
        assertEquals("103", live.getStringExtra("VehicleId"));
        VehicleLiveActivity screen = start(VehicleLiveActivity.class, live);
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
        // The vehicle is drawn as a flat marker, so waiting for one means its first position has
        // been placed.
        idleUntil(() -> map.getMarkers().stream().anyMatch(Marker::isFlat));
        Store.Pos fix = StandInServer.store().latest(103);
        LatLng at = map.getMarkers().stream().filter(Marker::isFlat).findFirst().get().getPosition();
        // 5e-5 degrees is roughly 5.5 m of latitude, which allows for rounding of the stored fix.
        assertEquals(fix.lat, at.latitude, 5e-5);
        assertEquals(fix.lon, at.longitude, 5e-5);
        assertEquals("Tracking (KA02 EF 9012)", text(screen, R.id.tv_title));
    }

    @Test
    public void otherAlertTypesPlayTheOtherSoundAndOfferNoTrack() {
        logIn();
        android.app.Notification posted = push("SOS", "501", "3");
        assertEquals(R.raw.notification_all, players.get(players.size() - 1).getSourceResId());
        open(shadowOf(posted.contentIntent).getSavedIntents()[1]);
        // An alert type other than OUT_ALERT opens a dialog with no Track button.
        assertFalse(dialogText().contains("Track"));
    }

    @Test
    public void pushForAnotherUserPostsNothingAndOpensTheDashboard() {
        logIn();
        // userId 4 is not the logged-in user, so nothing is posted under 506 and push() returns
        // null.
        assertEquals(null, push("OUT_ALERT", "506", "4"));
        // The same extras the push would carry, including the other user's id.
        Intent opened = intent(AlertNotificationActivity.class).putExtra("ALERT_ID", "506").putExtra("alertType", "OUT_ALERT")
                .putExtra("title", "parked").putExtra("deviceId", "103").putExtra("deviceName", "KA02 EF 9012").putExtra("userId", "4");
        AlertNotificationActivity list = start(AlertNotificationActivity.class, opened);
        // The list starts the dashboard instead of showing the alert.
        assertEquals(DashboardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheStoresAndReadsANotification() throws Exception {
        // Uses the app's database from DatabaseProvider, so no login is needed.
        NotificationsDao dao = DatabaseProvider.getInstance(context).getDatabase().notificationsDao();
        Notification stored = new Notification();
        stored.setNotificationId(506);
        stored.setPushLastStatus("OUT_ALERT");
        stored.setSiteName("Main Depot");
        long now = System.currentTimeMillis();
        stored.setTimestampMillis(now);
        stored.setNewNotification(true);
        List<List<Notification>> read = new ArrayList<>();
        // Room refuses queries on the main thread unless the database allows them, so the insert
        // and both reads run on a worker.
        Thread worker = new Thread(() -> {
            dao.addNotification(stored);
            read.add(dao.getNotificationsAfterMillis(now - 1000));
            // A threshold one second before the stored time includes the row, and one second after
            // excludes it.
            read.add(dao.getNotificationsAfterMillis(now + 1000));
        });
        worker.start();
        // join() makes sure both reads have finished and makes the worker's additions to read
        // visible here.
        worker.join();
        assertEquals(1, read.get(0).size());
        assertEquals("OUT_ALERT", read.get(0).get(0).getPushLastStatus());
        assertEquals("Main Depot", read.get(0).get(0).getSiteName());
        assertTrue(read.get(0).get(0).isNewNotification());
        assertEquals(now, read.get(0).get(0).getTimestampMillis());
        assertEquals(0, read.get(1).size());
    }

    // ---- helpers

    /** Delivers a data message through the Firebase stand-in and returns the notification it posted, if any. */
    private android.app.Notification push(String type, String alertId, String userId) {
        // Only type, alert id and user vary between calls. The title, device id and device name
        // are fixed.
        Map<String, String> data = new HashMap<>();
        data.put("alertType", type);
        data.put("alertId", alertId);
        data.put("title", "KA02 EF 9012 parked out of hours");
        data.put("deviceId", "103");
        data.put("deviceName", "KA02 EF 9012");
        data.put("userId", userId);
        // setupService builds the service and runs onCreate before the message is delivered.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification id is the alert id parsed as an int, so "506" looks up id 506. The
        // result is null when nothing was posted under it.
        return shadowOf(manager).getNotification(Integer.parseInt(alertId));
    }

    private AlertNotificationActivity open(Intent intent) {
        AlertNotificationActivity list = start(AlertNotificationActivity.class, intent);
        // The progress bar going GONE marks the end of the first load. Callers await later pages
        // themselves.
        idleUntil(() -> list.findViewById(R.id.ll_progress_bar).getVisibility() == View.GONE);
        return list;
    }

    /** Each row as the adapter binds it: type|vehicle|speed. */
    private static List<String> rows(AlertNotificationActivity list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recyclerAlert)).getAdapter();
        // Every adapter position is bound, not just the rows on screen, so the count covers all
        // loaded pages.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = row(list, i);
            rows.add(text(row, R.id.tvAlertType) + "|" + text(row, R.id.tvVehicleNumberValue) + "|" + text(row, R.id.tvSpeedValue));
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(AlertNotificationActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recyclerAlert);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Each call makes a fresh holder of view type 0, so rows don't depend on recycling or
        // layout. Raw types are needed because the adapter's holder type is unknown here.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void press(android.app.AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the follow-up dialog or list update appear before the caller
        // continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the entry with the given text in the open filter list. */
    private static void pick(FragmentActivity activity, String entry) {
        FilterListFragment sheet = (FilterListFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterListFragment.Companion.getTAG());
        RecyclerView recycler = sheet.requireView().findViewById(R.id.recycler_view);
        // Only attached children are searched, so the entry must be laid out. An unmatched entry
        // fails with an AssertionError.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.tv_device);
            if (name.getText().toString().equals(entry)) {
                name.performClick();
                // Waits until the sheet has been removed after the choice.
                idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(FilterListFragment.Companion.getTAG()) == null);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }
}
