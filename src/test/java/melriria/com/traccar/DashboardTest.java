/*
 * Tests DashboardActivity after logging in, against StandInServer's five seeded vehicles and its
 * alerts. loaded() waits until the total reads 5. counts() joins the six counters in the order
 * total, active, idle, stops, offline, inactive. opens() clicks a view and returns the intent it
 * started after advancing the clock 1.6 s. The refresh test edits the store between refreshes and
 * checks the counters or the pie's last slice, while the token and update tests read or set what
 * the server stores.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;
import java.util.Map;

import melriria.com.traccar.activity.AlertNotificationActivity;
import melriria.com.traccar.activity.ChangePassActivity;
import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.LoginActivity;
import melriria.com.traccar.activity.MyGeofencingActivity;
import melriria.com.traccar.activity.NotificationConfigurationActivity;
import melriria.com.traccar.activity.ReportActivity;
import melriria.com.traccar.activity.StatusActivity;
import melriria.com.traccar.activity.SummaryDistanceActivity;
import melriria.com.traccar.activity.SummaryTravelActivity;
import melriria.com.traccar.utils.PreferenceUtils;
import melriria.com.traccar.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

/** The dashboard after log in: overview, alert counters, drawer, theme, force update, push token (issue 5). */
public class DashboardTest extends AppTestBase {

    private DashboardActivity dashboard() {
        // Starts the dashboard with the intent the login screen itself produced.
        return start(DashboardActivity.class, logIn());
    }

    private DashboardActivity loaded() {
        DashboardActivity dashboard = dashboard();
        idleUntil(() -> text(dashboard, R.id.tvTotalNumberVehicle).equals("5"));
        return dashboard;
    }

    /** Clicks the view and returns what the dashboard starts (drawer items may wait 1.5 s for the drawer to close). */
    private static Intent opens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 1600 ms passes the 1.5 s a drawer item may wait, so the next started activity is not
        // still null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStatus(int type, Intent intent) {
        assertEquals(StatusActivity.class.getName(), intent.getComponent().getClassName());
        // A missing status_type reads as 0, which no expected type uses.
        assertEquals(type, intent.getIntExtra("status_type", 0));
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static String counts(Activity a) {
        return text(a, R.id.tvTotalNumberVehicle) + " " + text(a, R.id.tvActive) + " " + text(a, R.id.tvIdle) + " "
                + text(a, R.id.tvTotalStops) + " " + text(a, R.id.tvOffline) + " " + text(a, R.id.tvInActive);
    }

    @Test
    public void overviewCountsEachStatusAndFillsThePie() {
        DashboardActivity dashboard = loaded();
        // One vehicle is in each of the five statuses, five in all.
        assertEquals("5 1 1 1 1 1", counts(dashboard));
        PieChart chart = dashboard.findViewById(R.id.chart);
        assertEquals(5, chart.getData().getDataSet().getEntryCount());
        // The loading dialog is the latest dialog and is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loader is gone
    }

    @Test
    public void swipeAndTheTenSecondRefreshReloadTheCounts() {
        DashboardActivity dashboard = loaded();
        // Vehicle 103 leaves the store. Afterwards stops fall from 1 to 0, so 103 was the stopped
        // vehicle.
        StandInServer.store().devices.removeIf(d -> ((Number) d.get("id")).intValue() == 103);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to N so the refresh takes its below-O branch, and the finally restores
        // it even if onRefresh throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N); // below Android O too
        try {
            dashboard.onRefresh();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        idleUntil(() -> text(dashboard, R.id.tvTotalNumberVehicle).equals("4"));
        assertEquals("4 1 1 0 1 1", counts(dashboard));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network, onRefresh shows the error dialog instead of loading.
        network.setActiveNetworkInfo(null);
        dashboard.onRefresh();
        assertTrue(dialogText().contains("Network not available!"));
        network.setActiveNetworkInfo(connected); // back online, the timed refresh runs again
        StandInServer.store().devices.removeIf(d -> ((Number) d.get("id")).intValue() == 104);
        // Advancing 10 s fires the timed refresh. Removing 104 drops offline to 0 and the total to
        // 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> text(dashboard, R.id.tvTotalNumberVehicle).equals("3"));
        assertEquals("3 1 1 0 0 1", counts(dashboard));
        // the core answers the position batch with none (the ids now find another company's vehicles first)
        for (int id : new int[] {101, 102}) {
            Map<String, Object> moved = new java.util.HashMap<>(StandInServer.store().device(id));
            moved.put("companyId", 2L);
            StandInServer.store().devices.add(0, moved);
        }
        dashboard.onRefresh();
        idleUntil(() -> text(dashboard, R.id.tvInActive).equals("3"));
        // With no positions for 101 and 102, all three remaining vehicles count as inactive.
        assertEquals("3 0 0 0 0 3", counts(dashboard));
        // the server refuses the vehicle list: the reload still ends (empty pie), so the next refresh runs
        PieChart chart = dashboard.findViewById(R.id.chart);
        String corePassword = SharedPreference.getString(context, SharedPreference.CORE_PASSWORD);
        // A wrong core password makes the vehicle list request fail.
        SharedPreference.saveString(context, SharedPreference.CORE_PASSWORD, "wrong");
        dashboard.onRefresh();
        // Entry 4 is the inactive slice, because slices follow status types 1 to 5. Its fall from
        // 3 to 0 shows that the failed reload still redrew the pie.
        idleUntil(() -> chart.getData().getDataSet().getEntryForIndex(4).getY() == 0);
        SharedPreference.saveString(context, SharedPreference.CORE_PASSWORD, corePassword);
        dashboard.onRefresh();
        // With the password restored, a further refresh runs and counts 3 inactive again.
        idleUntil(() -> text(dashboard, R.id.tvInActive).equals("3"));
        // no vehicles at all: the reload still ends and the pie shows none
        StandInServer.store().devices.clear();
        dashboard.onRefresh();
        idleUntil(() -> chart.getData().getDataSet().getEntryForIndex(4).getY() == 0);
    }

    @Test
    public void cardsAndPieSlicesOpenTheirStatusListOrAlerts() {
        DashboardActivity dashboard = loaded();
        // Status types: 6 for all, 1 active, 2 idle, 3 stops, 4 offline and 5 inactive. The pie's
        // centre also opens all.
        assertStatus(6, opens(dashboard, R.id.allCard));
        assertStatus(6, opens(dashboard, R.id.center_view));
        assertStatus(1, opens(dashboard, R.id.cardActiveOuter));
        assertStatus(2, opens(dashboard, R.id.carddle));
        assertStatus(3, opens(dashboard, R.id.cardStopnew));
        assertStatus(4, opens(dashboard, R.id.cardOffline));
        assertStatus(5, opens(dashboard, R.id.cardInctive));
        String[] filters = {"SOS", "TAMPERING_ALERT", "OVER_SPEED_ALERT"};
        int[] cards = {R.id.cardSOS, R.id.cardTempering, R.id.cardOverSpeed};
        for (int i = 0; i < cards.length; i++) {
            Intent alerts = opens(dashboard, cards[i]);
            assertOpens(AlertNotificationActivity.class, alerts);
            // The SOS, tampering and over-speed cards open the alert list filtered on the matching
            // name.
            assertTrue(alerts.getBooleanExtra("isFilterd", false));
            assertEquals(filters[i], alerts.getStringExtra("filterName"));
        }
        // With true as the default, this passes only when the extra is present and false.
        assertFalse(opens(dashboard, R.id.iv_filter).getBooleanExtra("isFilterd", true));
        PieChart chart = dashboard.findViewById(R.id.chart);
        int[] sliceTypes = {1, 2, 3, 4, 5};
        for (int x = 0; x < sliceTypes.length; x++) {
            // Highlighting slice x starts status x + 1 at once, with no idling.
            chart.highlightValue(x, 0);
            assertStatus(sliceTypes[x], shadowOf(dashboard).getNextStartedActivity());
        }
    }

    @Test
    public void todaysAlertCountersCountEachType() {
        DashboardActivity dashboard = dashboard();
        // Today's alerts hold two over-speed alerts, one SOS and one tampering alert, matching the
        // unfiltered list in AlertsTest.
        idleUntil(() -> text(dashboard, R.id.overSpeedNotify).equals("2"));
        assertEquals("1", text(dashboard, R.id.sosNotify));
        assertEquals("1", text(dashboard, R.id.tempringNotify));
    }

    @Test
    public void drawerShowsTheUserAndOpensEachScreen() {
        DashboardActivity dashboard = dashboard();
        // The drawer greets the user by email.
        assertEquals("Welcome, " + EMAIL + "!", text(dashboard, R.id.tv_user_name));
        assertEquals("Version: 1.0", text(dashboard, R.id.tv_app_version));
        assertStatus(6, opens(dashboard, R.id.ll_live_tracking));
        int[] reports = {R.id.ll_report_stoppages, R.id.ll_report_movement, R.id.ll_report_history};
        for (int i = 0; i < reports.length; i++) {
            Intent report = opens(dashboard, reports[i]);
            assertOpens(ReportActivity.class, report);
            // Stoppages, movement and history open ReportActivity with CALLED_FOR set to 100, 101
            // and 102.
            assertEquals(100 + i, report.getIntExtra(ReportActivity.CALLED_FOR, 0));
        }
        assertOpens(SummaryDistanceActivity.class, opens(dashboard, R.id.ll_distance_summary));
        assertOpens(SummaryTravelActivity.class, opens(dashboard, R.id.ll_travel_summary));
        assertOpens(AlertNotificationActivity.class, opens(dashboard, R.id.ll_alerts));
        assertOpens(MyGeofencingActivity.class, opens(dashboard, R.id.llGeoFencing));
        assertOpens(ChangePassActivity.class, opens(dashboard, R.id.tvChangePass));
        assertOpens(NotificationConfigurationActivity.class, opens(dashboard, R.id.tvNotificationConfig));
    }

    @Test
    public void themeItemSavesTheThemeAndRestartsWithIt() {
        DashboardActivity dashboard = dashboard();
        assertEquals(R.style.AppTheme, (int) shadowOf(dashboard).callGetThemeResId());
        Intent restart = opens(dashboard, R.id.ivThemeRed);
        // Theme index 1 is saved in PreferenceUtils. The dashboard finishes and starts a new copy
        // of itself.
        assertEquals(1, PreferenceUtils.INSTANCE.getInt(context, "Theme"));
        assertTrue(dashboard.isFinishing());
        assertOpens(DashboardActivity.class, restart);
        DashboardActivity red = start(DashboardActivity.class, restart);
        // The new instance applies RedTheme and moves the tick from default to red.
        assertEquals(R.style.RedTheme, (int) shadowOf(red).callGetThemeResId());
        assertEquals(View.VISIBLE, red.findViewById(R.id.tickRed).getVisibility());
        assertEquals(View.GONE, red.findViewById(R.id.tickDefault).getVisibility());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogThatStays() {
        // The server reports 1.0.1, newer than the 1.0 the drawer shows.
        StandInServer.store().appVersion = "1.0.1";
        DashboardActivity dashboard = dashboard();
        idleUntil(() -> dialogText().contains("(1.0.1) is available"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.btnYes).performClick();
        // Yes starts the login screen, and it is that screen which opens the store.
        Intent login = nextStarted(dashboard);
        assertOpens(LoginActivity.class, login);
        // The dialog stays showing after Yes.
        assertTrue(update.isShowing());
        LoginActivity store = start(LoginActivity.class, login);
        // The login screen started with that intent opens the store listing for this package.
        assertEquals("market://details?id=" + context.getPackageName(), nextStarted(store).getDataString());
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() {
        StandInServer.store().appVersion = "1.0";
        dashboard();
        // A ResponseUpdate log entry marks that the version answer was handled, so the missing
        // dialog is meaningful.
        idleUntil(() -> !ShadowLog.getLogsForTag("ResponseUpdate").isEmpty());
        assertFalse(dialogText().contains("is available"));
    }

    @Test
    public void newPushTokenIsSentAndSavedButASavedOneIsNot() {
        FirebaseInstanceId.setToken("push-token-dash-1");
        dashboard();
        // The token is saved locally once it has been sent.
        idleUntil(() -> SharedPreference.getString(context, "device_token").equals("push-token-dash-1"));
        Map<String, Object> sent = StandInServer.store().deviceTokens.get(0);
        assertEquals("push-token-dash-1", sent.get("token"));
        // The token was sent for user 3, the logged-in user, with device type ANDROID.
        assertEquals(3L, ((Number) sent.get("user")).longValue());
        assertEquals("ANDROID", sent.get("deviceType"));

        StandInServer.store().deviceTokens.clear();
        // Clearing the log means the wait below sees only this start's ResponseUpdate entry.
        ShadowLog.clear();
        // A second start without logging in, when the saved token already equals the current one.
        start(DashboardActivity.class, intent(DashboardActivity.class));
        idleUntil(() -> !ShadowLog.getLogsForTag("ResponseUpdate").isEmpty());
        // An unchanged token is not sent again.
        assertTrue(StandInServer.store().deviceTokens.isEmpty());
    }
}
