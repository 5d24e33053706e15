package melriria.com.traccar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.LoginActivity;
import melriria.com.traccar.utils.SharedPreference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import stubs.StandInServer;

/** Starts the stand-in servers, reseeds them before each test, and drives screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS talks to the stand-in servers
public abstract class AppTestBase {
    /**
     * The manager account in the server's seed data; its password starts as this value until a
     * test changes it.
     */
    protected static final String EMAIL = "manager@gps.example", PASSWORD = "secret123";

    protected final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() {
        // Runs once per test class. Each test only resets the data, in seed().
        StandInServer.start();
    }

    /** The company config as LoginActivity saves it on the app's first start. */
    @Before
    public void seed() {
        // Reset comes first so that every test starts from the same server data, whatever earlier
        // tests changed.
        StandInServer.reset();
        SharedPreference.saveString(context, SharedPreference.COMPANY_BASE_URL, StandInServer.BASE_URL);
        SharedPreference.saveString(context, SharedPreference.COMPANY_CORE_URL, StandInServer.CORE_URL);
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        // A 20 s ceiling: a condition that never holds fails as "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling lets callbacks that request threads posted to the main looper run. The 20 ms
            // sleep gives those threads time without spinning.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the satisfying callback posted, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        return controller.setup().get();
    }

    protected Intent intent(Class<?> type) {
        return new Intent(context, type);
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the entry it returns, so the first non-null one is kept
        // here. A second call would give a later start or null.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs anything the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date (year, month from 1, day) or time (hour, minute) dialog now showing and presses its OK. */
    protected static void answer(int a, int b, int c) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picker months count from 0 and callers pass months from 1: b = 1 becomes month 0,
        // January. Any other dialog is taken to be a time picker.
        if (dialog instanceof DatePickerDialog) ((DatePickerDialog) dialog).updateDate(a, b - 1, c);
        else ((TimePickerDialog) dialog).updateTime(a, b);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the latest dialog shows (its message, title and buttons). */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder all = new StringBuilder();
        // With no dialog shown yet this returns "", so contains() checks simply fail and idleUntil
        // keeps waiting.
        if (dialog != null) collectText(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    protected static void collectText(View view, StringBuilder all) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field that has a hint is written as "[hint]", so a check can tell a hint
            // from typed text.
            all.append(textView.length() == 0 && textView.getHint() != null ? "[" + textView.getHint() + "]" : textView.getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), all);
        }
    }

    /** Logs in and lets ServiceUtils fill its device lists as the dashboard does. */
    protected void logInAndLoadDevices() {
        logIn();
        boolean[] loaded = {false};
        // The callback only sets the flag. The answer arrives on another thread, so the flag is
        // polled through idleUntil.
        melriria.com.traccar.utils.ServiceUtils.requestDevices(context, () -> loaded[0] = true, true);
        idleUntil(() -> loaded[0]);
    }

    /** Logs in on the login screen as the seed's manager and returns the intent it starts. */
    protected Intent logIn() {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        Intent next = nextStarted(login);
        // Fails the test unless logging in led to the dashboard.
        assertTrue(next.getComponent().getClassName().equals(DashboardActivity.class.getName()));
        return next;
    }
}
