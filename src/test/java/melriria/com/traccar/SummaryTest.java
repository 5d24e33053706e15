/*
 * Tests the distance and travel summary screens against StandInServer's store. Screens are opened
 * from the dashboard drawer or started directly, and each wait ends when the latest dialog, the
 * loader, closes. A latch-held task on AsyncTask's serial executor holds queued requests so tests
 * can pick ranges, change settings or destroy a screen while answers are pending. A trailing task
 * then shows when all of them have run. Expected rows are recomputed from the store for the range
 * the screen shows and compared as name-to-text maps.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.SummaryDistanceActivity;
import melriria.com.traccar.activity.SummaryTravelActivity;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;
import stubs.Store;

/** Distance summary and travel summary (issue 9: J14, J15). */
public class SummaryTest extends AppTestBase {

    /** Logs in, lets the dashboard fill ServiceUtils' device lists, and opens the drawer item's screen. */
    private <T extends Activity> T openFromDrawer(int item, Class<T> type) {
        logIn();
        DashboardActivity dashboard = start(DashboardActivity.class, intent(DashboardActivity.class));
        // The drawer screens read ServiceUtils' devices, so the dashboard must load them before an
        // item is clicked.
        idleUntil(() -> !ServiceUtils.deviceModelsAll.isEmpty());
        click(dashboard, item);
        Intent next = nextStarted(dashboard);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = start(type, next);
        // Waits for the first range's answers before the test picks another.
        loaded();
        return screen;
    }

    /** Waits for the screen's loader dialog to go: the range's answers are all in. */
    private static void loaded() {
        // The loader is taken as the latest dialog when this runs. If it has already closed, the
        // wait ends at once.
        Dialog loader = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loader.isShowing());
    }

    private static void pick(Activity activity, int range) {
        click(activity, range);
        loaded();
    }

    /** Holds the app's requests (AsyncTask's serial queue) until the latch opens. */
    private static CountDownLatch hold() {
        CountDownLatch hold = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so this blocking task keeps every request
        // queued after it waiting until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // A Runnable cannot throw a checked exception, so the interrupt is wrapped in an
                // unchecked one.
                throw new RuntimeException(e);
            }
        });
        return hold;
    }

    /** Waits until every request queued so far has answered on the main thread. */
    private static void drained() {
        CountDownLatch done = new CountDownLatch(1);
        // Because the executor is serial, this countdown runs only after every earlier task.
        // Idling meanwhile lets their results reach the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        idleUntil(() -> done.getCount() == 0);
    }

    /** Device name → the row's texts of the given views, waiting for the list to hold the expected number of rows. */
    private static Map<String, String> rows(Activity activity, int expected, int... ids) {
        RecyclerView list = activity.findViewById(R.id.rv_summary);
        idleUntil(() -> list.getAdapter().getItemCount() == expected);
        // A TreeMap sorts entries by name, so the comparison ignores row order; rows that share a
        // name collapse into one entry.
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < expected; i++) {
            // Scrolling and then laying out at 480 by 4000 makes sure position i has a bound
            // holder before it is read.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder texts = new StringBuilder();
            // Each text ends with '|', so one distance reads like "12.34|" and several fields
            // chain as "3|01:30|…".
            for (int id : ids) texts.append(((TextView) row.findViewById(id)).getText()).append('|');
            rows.put(((TextView) row.findViewById(R.id.tv_device)).getText().toString(), texts.toString());
        }
        return rows;
    }

    /** The range the screen shows, in epoch millis. */
    private static long time(Activity activity, int date, int time) {
        // Joins the date and time texts into an ISO local date-time, such as a date plus
        // "T06:30:00". It is then read in the system zone, matching how the screen's range is
        // taken.
        return LocalDateTime.parse(text(activity, date) + "T" + text(activity, time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static double num(Object value) {
        return ((Number) value).doubleValue();
    }

    private static String hhmm(long ms) {
        // Hours are not wrapped at 24. For example, 5,400,000 ms gives "01:30" and 90,000,000 ms
        // gives "25:00".
        return String.format(Locale.getDefault(), "%02d:%02d", ms / 3_600_000, ms / 60_000 % 60);
    }

    @Test
    public void distanceSummaryShowsEachDevicesDistanceForTheRange() {
        SummaryDistanceActivity activity = openFromDrawer(R.id.ll_distance_summary, SummaryDistanceActivity.class);
        CountDownLatch hold = hold();
        // Picking today and then the week while requests are held leaves today's answers still
        // due. The rows must match only the week, so late answers for today must not overwrite
        // them.
        click(activity, R.id.tv_today); // today's answers still due when the week is picked
        click(activity, R.id.tv_week);
        hold.countDown();
        drained();
        long from = time(activity, R.id.tv_from_date, R.id.tv_from_time), to = time(activity, R.id.tv_to_date, R.id.tv_to_time);
        Store store = StandInServer.store();
        Map<String, String> expected = new TreeMap<>();
        for (DeviceModel device : ServiceUtils.deviceModelsAll) {
            Map<String, Object> d = store.device(device.getId());
            Map<String, Object> summary = store.summary(d, store.track(device.getId(), from, to), from, to);
            // The store gives distance in metres; the row shows kilometres to two decimals, so
            // 12,345 m reads "12.35|".
            expected.put((String) d.get("name"), String.format(Locale.getDefault(), "%.2f|", num(summary.get("distance")) / 1000));
        }
        assertEquals(expected, rows(activity, expected.size(), R.id.tv_distance));
        // Guards against a range where every device shows zero, which would make the comparison
        // prove little.
        assertTrue(expected.values().stream().anyMatch(v -> !v.equals("0.00|")));
    }

    @Test
    public void distanceLoaderGoesWhenTheAnswersFallShortOfTheDevices() {
        logInAndLoadDevices();
        int devices = ServiceUtils.deviceModelsAll.size();
        // Removing one device from the server leaves fewer answers than loaded devices. loaded()
        // still requires the loader to close.
        StandInServer.store().devices.remove(StandInServer.store().device(ServiceUtils.deviceModelsAll.get(0).getId()));
        SummaryDistanceActivity activity = start(SummaryDistanceActivity.class, intent(SummaryDistanceActivity.class));
        loaded();
        rows(activity, devices - 1);
        // With no devices loaded, picking a range still has to let the loader go, since pick waits
        // for it.
        ServiceUtils.deviceModelsAll.clear(); // no devices loaded
        pick(activity, R.id.tv_week);
    }

    @Test
    public void leavingWhileLoadingTakesTheLoaderAlong() {
        logInAndLoadDevices();
        for (Class<? extends Activity> type : List.of(SummaryDistanceActivity.class, SummaryTravelActivity.class)) {
            CountDownLatch hold = hold();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent(type)).setup();
            Dialog loader = ShadowDialog.getLatestDialog();
            click(screen.get(), R.id.tv_week);
            // The screen is destroyed while its requests are held; its loader must close along
            // with it.
            screen.pause().stop().destroy();
            assertFalse(type.getSimpleName(), loader.isShowing());
            hold.countDown();
            // After release, the late answers must not fill the destroyed screen's list.
            drained(); // the answers due find the screen gone
            assertEquals(0, ((RecyclerView) screen.get().findViewById(R.id.rv_summary)).getAdapter().getItemCount());
        }
    }

    @Test
    public void pdfButtonPicksACustomRangeAndRefusesAnEarlierTo() {
        SummaryDistanceActivity activity = openFromDrawer(R.id.ll_distance_summary, SummaryDistanceActivity.class);
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        click(activity, R.id.btnPdf);
        // The PDF button asks for the from date, the from time and then the to date. A to date
        // before the from date gives this toast.
        answer(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // Hour 0, minute 0, second 0 gives 00:00:00 for the from time.
        answer(0, 0, 0);
        answer(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        assertEquals("Please select a day later than or same as 'from' day!", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.btnPdf);
        answer(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        // From time 06:30:00 and, below, to time 00:15:00 make a range from yesterday morning to
        // just after today's midnight.
        answer(6, 30, 0);
        answer(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        answer(0, 15, 0);
        loaded();
        // LocalDate's text is ISO yyyy-MM-dd, the same format the screen shows.
        assertEquals(yesterday + " 06:30:00", text(activity, R.id.tv_from_date) + " " + text(activity, R.id.tv_from_time));
        assertEquals(today + " 00:15:00", text(activity, R.id.tv_to_date) + " " + text(activity, R.id.tv_to_time));
        long from = time(activity, R.id.tv_from_date, R.id.tv_from_time), to = time(activity, R.id.tv_to_date, R.id.tv_to_time);
        Store store = StandInServer.store();
        Map<String, Object> d = store.device(101);
        double metres = num(store.summary(d, store.track(101, from, to), from, to).get("distance"));
        assertEquals(String.format(Locale.getDefault(), "%.2f|", metres / 1000),
                rows(activity, ServiceUtils.deviceModelsAll.size(), R.id.tv_distance).get((String) d.get("name")));
    }

    @Test
    public void travelSummaryAddsUpEachDevicesTripsForTheRange() {
        SummaryTravelActivity activity = openFromDrawer(R.id.ll_travel_summary, SummaryTravelActivity.class);
        pick(activity, R.id.tv_week);
        long from = time(activity, R.id.tv_from_date, R.id.tv_from_time), to = time(activity, R.id.tv_to_date, R.id.tv_to_time);
        Store store = StandInServer.store();
        Map<String, String> expected = new TreeMap<>();
        for (DeviceModel device : ServiceUtils.deviceModelsAll) {
            Map<String, Object> d = store.device(device.getId());
            List<Map<String, Object>> trips = store.trips(d, store.track(device.getId(), from, to));
            // A device with no trips in the range gets no row, so it is left out of the expected
            // rows.
            if (trips.isEmpty()) continue;
            long running = 0;
            double distance = 0, average = 0, max = 0;
            for (Map<String, Object> trip : trips) {
                running += ((Number) trip.get("duration")).longValue();
                distance += num(trip.get("distance"));
                average += num(trip.get("averageSpeed"));
                max = Math.max(max, num(trip.get("maxSpeed")));
            }
            // Stops are the range minus running time. The average is the mean of the trips'
            // average speeds. Speeds are multiplied by 1.852, the knots-to-km/h factor, so
            // averages of 10 and 20 give 15 × 1.852 = 27.78 km/h.
            expected.put((String) d.get("name"), String.format(Locale.getDefault(), "%d|%s|%s|%.2f|%.2f km/h|%.2f km/h|",
                    trips.size(), hhmm(running), hhmm(to - from - running), distance / 1000,
                    average / trips.size() * 1.852, max * 1.852));
        }
        assertTrue(expected.size() > 0);
        assertEquals(expected, rows(activity, expected.size(),
                R.id.tv_count, R.id.tv_running, R.id.tv_stops, R.id.tv_distance, R.id.tv_average, R.id.tv_max));

        // 130 made-up devices are put ahead of the real ones. The comment above marks their
        // request as the one refused.
        for (int i = 0; i < 130; i++) { // a first batch of 130 devices before the real ones, its request refused
            DeviceModel gone = new DeviceModel();
            gone.setId(9000 + i);
            gone.setName("Gone");
            ServiceUtils.deviceModelsAll.add(0, gone);
        }
        String password = SharedPreference.getString(context, "CORE_PASSWORD");
        CountDownLatch hold = hold();
        // The wrong password is set only while the request is held and is restored before release.
        SharedPreference.saveString(context, "CORE_PASSWORD", "wrong");
        click(activity, R.id.tv_week);
        SharedPreference.saveString(context, "CORE_PASSWORD", password);
        hold.countDown();
        loaded();
        // The refusal shows the error toast, yet the rows from the earlier week are expected to
        // stay.
        assertEquals("Something went wrong, Please try after sometime!", ShadowToast.getTextOfLatestToast());
        rows(activity, expected.size());
        // Removes the made-up devices so the shared list holds only the loaded ones again.
        ServiceUtils.deviceModelsAll.subList(0, 130).clear();
    }

    @Test
    public void searchBoxFiltersBothSummariesByName() {
        List<String> all = new ArrayList<>(), matching = new ArrayList<>();
        SummaryDistanceActivity distance = openFromDrawer(R.id.ll_distance_summary, SummaryDistanceActivity.class);
        for (DeviceModel device : ServiceUtils.deviceModelsAll) {
            all.add(device.getName());
            // Matching ignores case, so "ka01" here and "KA01" on the travel screen select the
            // same names.
            if (device.getName().toLowerCase().contains("ka01")) matching.add(device.getName());
        }
        rows(distance, all.size());
        type(distance, R.id.etSearch, "ka01");
        // The map's keys come sorted by name and are compared with matching, which is in device
        // order, so both orders must agree.
        assertEquals(matching, new ArrayList<>(rows(distance, matching.size()).keySet()));
        type(distance, R.id.etSearch, "zz9");
        assertEquals(0, rows(distance, 0).size());
        type(distance, R.id.etSearch, "");
        assertEquals(all.size(), rows(distance, all.size()).size());

        SummaryTravelActivity travel = openFromDrawer(R.id.ll_travel_summary, SummaryTravelActivity.class);
        pick(travel, R.id.tv_week);
        // Devices without trips have no row, so the travel list can be shorter than the device
        // list; clearing the search must bring back this count.
        int trips = ((RecyclerView) travel.findViewById(R.id.rv_summary)).getAdapter().getItemCount();
        type(travel, R.id.et_search, "KA01");
        assertEquals(matching, new ArrayList<>(rows(travel, matching.size()).keySet()));
        type(travel, R.id.et_search, "qq7");
        assertEquals(0, rows(travel, 0).size());
        type(travel, R.id.et_search, "");
        rows(travel, trips);
    }
}
