/*
 * Tests ChangePassActivity through two helpers. fill() opens the screen, types the current, new
 * and confirm passwords and taps update. logsIn() tries a fresh login with a given password and
 * reports whether the dashboard starts. A successful change is checked against the server's stored
 * password and by logging in again, and invalid input is checked by its toast and by no screen
 * being started.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import melriria.com.traccar.activity.ChangePassActivity;
import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/** Change password from the drawer (issue 13). */
public class ChangePasswordTest extends AppTestBase {

    private ChangePassActivity fill(String current, String fresh, String confirm) {
        ChangePassActivity activity = start(ChangePassActivity.class, intent(ChangePassActivity.class));
        type(activity, R.id.et_current_password, current);
        type(activity, R.id.et_new_password, fresh);
        type(activity, R.id.et_confirm_password, confirm);
        click(activity, R.id.btn_update);
        // Returns the activity so that callers can check its toast or the next activity it
        // started.
        return activity;
    }

    private boolean logsIn(String password) {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        Intent[] next = new Intent[1];
        // Polls until the login starts an activity or the wrong-credentials dialog appears, so a
        // refused login ends the wait without timing out.
        idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || dialogText().contains("Email/Password Wrong !"));
        // False when the dialog ended the wait, or when something other than the dashboard
        // started.
        return next[0] != null && next[0].getComponent().getClassName().equals(DashboardActivity.class.getName());
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        logIn();
        ChangePassActivity activity = fill(PASSWORD, "fresh-pass-9", "fresh-pass-9");
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with the task cleared, so no earlier screen stays behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("fresh-pass-9", StandInServer.passwordOf(EMAIL));
        // The saved auth token is emptied after the change.
        assertEquals("", melriria.com.traccar.utils.PreferenceUtils.INSTANCE.getString(context, "auth_token"));
        assertTrue(logsIn("fresh-pass-9"));
        // The old password is now refused.
        assertTrue(!logsIn(PASSWORD));
    }

    @Test
    public void theScreensOwnChecksSendNothing() {
        logIn();
        // Each case holds current, new and confirm passwords and the expected toast. "abc" has
        // three characters, below the seven the screen requires.
        String[][] cases = {
                {"", "fresh-pass-9", "fresh-pass-9", "Please enter current password!"},
                {"wrong-current", "fresh-pass-9", "fresh-pass-9", "Please enter correct current password!"},
                {PASSWORD, "abc", "abc", "New password require minimum 7 character"},
                {PASSWORD, "fresh-pass-9", "other-pass-9", "Confirm password not matched!"},
        };
        for (String[] c : cases) {
            ChangePassActivity activity = fill(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // None of the four cases changed the stored password.
        assertEquals(PASSWORD, StandInServer.passwordOf(EMAIL));
    }
}
