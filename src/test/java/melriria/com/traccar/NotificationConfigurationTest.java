/*
 * Robolectric tests for the notification configuration screen that check each change both in
 * StandInServer's store and in a freshly opened screen that reloads from it. open() starts the
 * screen and waits with settle() until five vehicles, three geofence names and a hidden progress
 * bar show loading has finished; most tests call open() again at the end to prove a change
 * survived a reload. Confirmation and result dialogs are driven with press(), picker dialogs with
 * pick(), and the per-vehicle rows with row(), attached() and geofenceRow(), which rely on each
 * row's nested geofence list being laid out. master() and attachment() read the server-side
 * records the screen should have written.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import melriria.com.traccar.activity.NotificationConfigurationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

/** Notification configuration: master switches, attaching geofences to vehicles, device search (issue 11, J18). */
public class NotificationConfigurationTest extends AppTestBase {

    /**
     * Every test here needs a session, so login runs before each one.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void masterSwitchIsSentAndShownAfterReload() {
        NotificationConfigurationActivity screen = open();
        // The initial states come from the store's starting settings: SOS enabled, parking
        // disabled.
        SwitchCompat sos = screen.findViewById(R.id.swichSoSMaster), parking = screen.findViewById(R.id.tb_parkingMaster);
        assertTrue(sos.isChecked());
        assertFalse(parking.isChecked());
        // Toggling only asks for confirmation; the change is sent after Yes.
        parking.performClick();
        press("Yes");
        settle(() -> dialogText().contains("Operation Success!"));
        // The parking switch is held server side as the OUT_ALERT master entry, with deviceId 0
        // and groupId "0".
        Map<String, Object> held = master("OUT_ALERT");
        assertEquals(true, held.get("pushNotify"));
        assertEquals("0", held.get("groupId"));
        // A second screen instance reads the switch back from the server.
        assertTrue(((SwitchCompat) open().findViewById(R.id.tb_parkingMaster)).isChecked());
    }

    @Test
    public void masterSwitchChangeCanBeCalledOff() {
        NotificationConfigurationActivity screen = open();
        SwitchCompat sos = screen.findViewById(R.id.swichSoSMaster);
        sos.performClick();
        // Answering No must put the switch back and leave the stored SOS master entry untouched.
        press("No");
        assertTrue(sos.isChecked());
        assertEquals(true, master("SOS").get("pushNotify"));
    }

    @Test
    public void vehiclesShowTheirAttachedGeofences() {
        NotificationConfigurationActivity screen = open();
        // Each pair is geofence name and the alert type selected in the row's spinner, in the
        // row's order; a vehicle with nothing attached shows an empty list.
        assertEquals(5, recycler(screen).getAdapter().getItemCount());
        assertEquals(List.of("Main Depot=BOTH", "City Market=OUT_ALERT"), attached(row(screen, "KA01 AB 1234")));
        assertEquals(List.of("Main Depot=IN_ALERT"), attached(row(screen, "KA01 CD 5678")));
        assertEquals(List.of(), attached(row(screen, "KA02 EF 9012")));
    }

    @Test
    public void deviceSearchFiltersTheVehicles() {
        // This instance gets its search text before the vehicle list loads; after a refresh it
        // still lists all five, so text typed early does not filter the loaded list.
        NotificationConfigurationActivity early = start(NotificationConfigurationActivity.class, intent(NotificationConfigurationActivity.class));
        type(early, R.id.et_search_device, "ka01"); // before the vehicles have come
        early.onRefresh();
        settle(() -> recycler(early).getAdapter() != null && recycler(early).getAdapter().getItemCount() == 5);
        NotificationConfigurationActivity screen = open();
        // Matching ignores case: "ka01" keeps the two KA01 vehicles, "ef 90" keeps only KA02 EF
        // 9012, and clearing the text brings back all five.
        type(screen, R.id.et_search_device, "ka01");
        settle(() -> recycler(screen).getAdapter().getItemCount() == 2);
        type(screen, R.id.et_search_device, "ef 90");
        settle(() -> recycler(screen).getAdapter().getItemCount() == 1);
        assertEquals(List.of(), attached(row(screen, "KA02 EF 9012")));
        type(screen, R.id.et_search_device, "");
        settle(() -> recycler(screen).getAdapter().getItemCount() == 5);
    }

    @Test
    public void attachingAGeofenceIsHeldAndShownAfterReload() {
        NotificationConfigurationActivity screen = open();
        row(screen, "KA02 EF 9012").findViewById(R.id.attach_geofence_iv).performClick();
        // The dialog opened for the row's vehicle is read back through the activity's getter.
        Dialog attach = screen.getAttachGeofenceDailog();
        assertEquals("KA02 EF 9012", ((TextView) attach.findViewById(R.id.atvVehicleNumber)).getText().toString());
        pick(attach, R.id.atvGeofenceName, "Warehouse Zone");
        pick(attach, R.id.atvAlertType, "OUT_ALERT");
        attach.findViewById(R.id.btnAttach).performClick();
        settle(() -> dialogText().contains("Geofence attached to vehicle"));
        // The chosen OUT_ALERT is stored with a USER_ prefix for device 103 and geofence 12,
        // Warehouse Zone.
        assertEquals("USER_OUT_ALERT", attachment(103, 12).get("notificationType"));
        press("Ok");
        // Dismissing the result dialog also closes the attach dialog; the row then updates in
        // place, and a reloaded screen agrees.
        assertFalse(attach.isShowing());
        settle(() -> attached(row(screen, "KA02 EF 9012")).equals(List.of("Warehouse Zone=OUT_ALERT")));
        assertEquals(List.of("Warehouse Zone=OUT_ALERT"), attached(row(open(), "KA02 EF 9012")));
    }

    @Test
    public void attachWithoutAnAlertTypeSendsNothing() {
        NotificationConfigurationActivity screen = open();
        row(screen, "KA02 EF 9012").findViewById(R.id.attach_geofence_iv).performClick();
        Dialog attach = screen.getAttachGeofenceDailog();
        pick(attach, R.id.atvGeofenceName, "Warehouse Zone");
        // Remembers the geofence picker, the latest dialog so far, so that any new warning or
        // result dialog would show up as a change.
        Dialog picker = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.btnAttach).performClick();
        // Three seconds of looper time give any request or dialog the chance to appear before
        // checking that nothing did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(attach.isShowing());
        assertEquals(picker, ShadowDialog.getLatestDialog());
        assertNull(attachment(103, 12));
    }

    @Test
    public void attachWithoutAGeofenceIsRefused() {
        NotificationConfigurationActivity screen = open();
        row(screen, "KA02 EF 9012").findViewById(R.id.attach_geofence_iv).performClick();
        Dialog attach = screen.getAttachGeofenceDailog();
        pick(attach, R.id.atvAlertType, "IN_ALERT");
        attach.findViewById(R.id.btnAttach).performClick();
        settle(() -> dialogText().contains("Geofence not found"));
        assertTrue(attach.isShowing());
        // Three is the number of attachments the store starts with, so nothing was added.
        assertEquals(3, StandInServer.store().attachments.size());
    }

    @Test
    public void changingAnAttachmentTypeIsHeldAndShownAfterReload() {
        NotificationConfigurationActivity screen = open();
        View geofence = geofenceRow(row(screen, "KA01 CD 5678"), "Main Depot");
        ((Spinner) geofence.findViewById(R.id.spinnerSelectAlertType)).setSelection(2);
        geofence.findViewById(R.id.ivSaveChanges).performClick();
        press("Yes");
        settle(() -> dialogText().contains("Update Successfully"));
        assertEquals("USER_INOUT_ALERT", attachment(102, 11).get("notificationType"));
        press("Ok");
        assertEquals(List.of("Main Depot=BOTH"), attached(row(open(), "KA01 CD 5678")));
    }

    @Test
    public void removingAnAttachmentIsHeldAndShownAfterReload() {
        NotificationConfigurationActivity screen = open();
        View geofence = geofenceRow(row(screen, "KA01 AB 1234"), "City Market");
        geofence.findViewById(R.id.ivDeleteAttachGeofence).performClick();
        press("Yes");
        settle(() -> dialogText().contains("Deactivate Successfully"));
        // Only 101's City Market attachment goes; its Main Depot attachment stays.
        assertNull(attachment(101, 13));
        assertTrue(attachment(101, 11) != null);
        press("Ok");
        assertEquals(List.of("Main Depot=BOTH"), attached(row(open(), "KA01 AB 1234")));
    }

    // --- helpers ---

    /** Opens the screen as the drawer does and waits for the vehicles, their attachments and the geofence names. */
    private NotificationConfigurationActivity open() {
        NotificationConfigurationActivity screen = start(NotificationConfigurationActivity.class, intent(NotificationConfigurationActivity.class));
        // Loading counts as done only when the adapter holds all five vehicles, the three geofence
        // names the attach dialog offers have come and the progress bar is gone.
        settle(() -> recycler(screen).getAdapter() != null && recycler(screen).getAdapter().getItemCount() == 5
                && screen.getGeofenceModelArray().size() == 3 && screen.findViewById(R.id.pb).getVisibility() == View.GONE);
        return screen;
    }

    /** Like idleUntil, but lets the main looper's clock run so the screen's delayed posts happen. */
    private static void settle(BooleanSupplier condition) {
        // Fails after 20 s of wall time; each round advances the looper clock by 100 ms and sleeps
        // 20 ms of real time so background network threads can deliver their results.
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
        // One more 100 ms after the condition holds lets posts that follow the awaited change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView recycler(NotificationConfigurationActivity screen) {
        return screen.findViewById(R.id.geofenceNotificationRecyler);
    }

    /** The vehicle's row, laid out. */
    private static View row(NotificationConfigurationActivity screen, String name) {
        RecyclerView list = recycler(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position makes the list bind a holder for it, since
            // findViewHolderForAdapterPosition only finds bound, attached holders.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tvVehicleNumber)).getText().toString())) {
                // The matched row is laid out so that its nested geofence list creates its
                // children.
                layOut(holder.itemView);
                return holder.itemView;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private static void layOut(View view) {
        // Exactly 1000 px wide with unconstrained height, so the nested list can lay out every
        // geofence row rather than only those fitting a screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** "name=alert type" for every geofence the row shows. */
    private static List<String> attached(View row) {
        RecyclerView inner = row.findViewById(R.id.recyclerView_geofence_created);
        List<String> shown = new ArrayList<>();
        // Reads only the laid-out children; the check after the loop fails the test if the adapter
        // holds more items than were laid out.
        for (int i = 0; i < inner.getChildCount(); i++) {
            View g = inner.getChildAt(i);
            shown.add(((TextView) g.findViewById(R.id.tvGeofenceName)).getText() + "="
                    + ((Spinner) g.findViewById(R.id.spinnerSelectAlertType)).getSelectedItem());
        }
        assertEquals(inner.getAdapter().getItemCount(), shown.size());
        return shown;
    }

    private static View geofenceRow(View row, String geofence) {
        RecyclerView inner = row.findViewById(R.id.recyclerView_geofence_created);
        for (int i = 0; i < inner.getChildCount(); i++)
            if (geofence.equals(((TextView) inner.getChildAt(i).findViewById(R.id.tvGeofenceName)).getText().toString()))
                return inner.getChildAt(i);
        throw new AssertionError("no " + geofence);
    }

    /** Opens a field's picker and chooses the entry. */
    private static void pick(Dialog attach, int field, String entry) {
        // Clicking the field opens a dialog whose list_view holds the choices; the matching entry
        // is clicked with its index as both position and id, and no view.
        attach.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (entry.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
        // The field must show the chosen text afterwards, which also fails the test when no entry
        // matched.
        assertEquals(entry, ((TextView) attach.findViewById(field)).getText().toString());
    }

    /** Presses the latest dialog's button with that text. */
    private static void press(String label) {
        // Searches the latest dialog's whole view tree, so it finds buttons of AlertDialogs and of
        // custom dialog layouts alike.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertTrue("no button " + label + " in " + dialogText(), button != null);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // Hidden subtrees are skipped, so a GONE button with the same label cannot be pressed; the
        // search is depth first and returns the first visible match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    private static Map<String, Object> master(String type) {
        for (Map<String, Object> m : StandInServer.store().notificationSettings)
            if (type.equals(m.get("notificationType")) && ((Number) m.get("deviceId")).longValue() == 0) return m;
        return null;
    }

    private static Map<String, Object> attachment(long device, long geofence) {
        for (Map<String, Object> a : StandInServer.store().attachments)
            if (((Number) a.get("deviceId")).longValue() == device && ((Number) a.get("geofenceId")).longValue() == geofence) return a;
        return null;
    }
}
