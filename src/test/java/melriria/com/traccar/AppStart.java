package melriria.com.traccar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StandInServer;

/**
 * The app's start (README): the stand-in servers, then SplashActivity through the manifest and App under
 * Robolectric, printing what each screen it reaches shows. With -Dstart.email and -Dstart.password it logs in
 * and prints the dashboard. Not part of the test run (surefire excludes it); run with -Dtest=AppStart.
 */
public class AppStart extends AppTestBase {

    /** A first start: no saved preferences, the login screen fetches the company config itself. */
    @Override
    public void seed() {
        // Only the server is reset, so no saved login or company config exists at start.
        StandInServer.reset();
    }

    @Test
    public void start() {
        Activity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(context, SplashActivity.class));
        print(splash);
        // Idling two seconds gives the splash time to start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        // The login screen fetches the company config itself, and a saved core URL shows that this
        // has finished.
        idleUntil(() -> !melriria.com.traccar.utils.SharedPreference.getString(context, "COMPANY_CORE_URL").isEmpty());
        print(screen);
        String email = System.getProperty("start.email"), password = System.getProperty("start.password");
        // Without both properties, the run stops at the login screen.
        if (email == null || password == null) return;
        type(screen, R.id.etEmail, email);
        type(screen, R.id.etPassword, password);
        click(screen, R.id.btnLogin);
        // Either the dashboard starts or a dialog explains the refusal.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || !dialogText().isEmpty());
        if (shadowOf(screen).peekNextStartedActivity() == null) {
            System.out.println("== dialog\n" + dialogText());
            return;
        }
        Activity dashboard = launch(shadowOf(screen).getNextStartedActivity());
        // A non-zero vehicle count shows that the devices have loaded.
        idleUntil(() -> !text(dashboard, R.id.tvTotalNumberVehicle).isEmpty() && !"0".equals(text(dashboard, R.id.tvTotalNumberVehicle)));
        print(dashboard);
    }

    private static Activity launch(Intent intent) {
        try {
            // The activity class is taken from the intent, so any screen can be launched this way.
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder all = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), all);
        // Runs of blank lines collapse into one.
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + all.toString().replaceAll("\n+", "\n"));
    }
}
