/*
 * Checks where the splash screen sends the user. With nothing saved, it starts login. With the
 * first-load flag and an email saved, it starts the dashboard. Each case starts the splash, runs
 * the main looper two seconds ahead and reads the class of the next activity started.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.LoginActivity;
import melriria.com.traccar.activity.SplashActivity;
import melriria.com.traccar.utils.SharedPreference;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

    private String routeAfterSplash() {
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        // Moves the looper's clock forward so that work the splash posted for later runs before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void savedLoginGoesToDashboard() {
        SharedPreference.saveString(context, SharedPreference.FIRST_TIME_LOAD, "done");
        SharedPreference.saveString(context, "email_id", EMAIL);
        assertEquals(DashboardActivity.class.getName(), routeAfterSplash());
    }
}
