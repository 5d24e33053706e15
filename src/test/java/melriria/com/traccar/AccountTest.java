/*
 * Robolectric tests of the account flows: company code entry, login, reset and logout, run against
 * StandInServer, whose stored companies the tests edit directly. Each test starts real activities
 * and drives them with the base class's start, type and click helpers. It then waits with
 * idleUntil for the asynchronous replies before checking what was saved in SharedPreference and
 * PreferenceUtils. configReply changes what the config server returns for the company "gps", so
 * one test can play a failure, a different base URL and the normal config in turn.
 */
package melriria.com.traccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import melriria.com.traccar.activity.CompanyTokenActivity;
import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.activity.LoginActivity;
import melriria.com.traccar.utils.PreferenceUtils;
import melriria.com.traccar.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

/** Company config, log in, company code, reset and log out (issues 3 and 4). */
public class AccountTest extends AppTestBase {

    /** What the config server answers for the company code "gps" instead of its config (null: its config). */
    private static void configReply(Object reply) {
        // Changes the stored "gps" company entry in place; the reply stays in effect until
        // configReply is called again.
        StandInServer.store().find(StandInServer.store().companies, "token", "gps").put("configReply", reply);
    }

    private static void idleUntilGone(android.app.Activity activity) {
        // Waits until the progress bar is hidden, which these tests use as the sign that the
        // pending reply has been handled.
        idleUntil(() -> activity.findViewById(R.id.ll_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void loginScreenSavesTheCompanyConfig() {
        // Removes any saved config, so the login screen has to fetch it again.
        context.getSharedPreferences(SharedPreference.SHARED_PREFERENCE_NAME, 0).edit().clear().commit();
        // A plain string instead of a config object: nothing may be saved, so the base URL stays
        // empty.
        configReply("Service unavailable");
        idleUntilGone(start(LoginActivity.class, intent(LoginActivity.class)));
        assertEquals("", SharedPreference.getString(context, SharedPreference.COMPANY_BASE_URL));
        // another company's API: the next log in goes there, and back to this one once its config is saved again
        configReply(Map.of("responseCode", 200, "data", Map.of("baseUrl", "https://tracking.example/other/")));
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        // The config is fetched when the screen starts, so waiting for the saved URL ensures the
        // login below uses the other API.
        idleUntil(() -> SharedPreference.getString(context, SharedPreference.COMPANY_BASE_URL).endsWith("/other/"));
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        // Login against the other base URL is refused with the same message as a wrong password.
        idleUntil(() -> dialogText().contains("Email/Password Wrong !"));
        configReply(null);
        start(LoginActivity.class, intent(LoginActivity.class));
        // CORE_PASSWORD is empty after the earlier replies, so waiting for it to be set marks the
        // moment the normal config is saved.
        idleUntil(() -> !SharedPreference.getString(context, SharedPreference.CORE_PASSWORD).isEmpty());
        assertEquals(StandInServer.BASE_URL, SharedPreference.getString(context, SharedPreference.COMPANY_BASE_URL));
        assertEquals(StandInServer.CORE_URL, SharedPreference.getString(context, SharedPreference.COMPANY_CORE_URL));
        assertEquals("fleetcore", SharedPreference.getString(context, SharedPreference.CORE_USERNAME));
        assertEquals("core-pass-1", SharedPreference.getString(context, SharedPreference.CORE_PASSWORD));
        // A successful login here shows that the restored config points back at the working API.
        logIn();
    }

    @Test
    public void loginSavesTheSessionAndOpensTheDashboard() {
        Intent next = logIn();
        assertEquals(1, next.getIntExtra("CALLER_TYPE", 0));
        assertEquals("tok-manager-7", PreferenceUtils.INSTANCE.getString(context, "auth_token"));
        assertEquals("3", PreferenceUtils.INSTANCE.getString(context, "CoreUserId"));
        assertEquals("3", SharedPreference.getString(context, "user_id"));
        assertEquals(EMAIL, SharedPreference.getString(context, "email_id"));
        assertEquals(2, PreferenceUtils.INSTANCE.getSiteList(context).size());
        assertEquals(4, PreferenceUtils.INSTANCE.getMenuList(context).size());
        // Neither preference file may hold the plain password under any key.
        for (String file : new String[] {SharedPreference.SHARED_PREFERENCE_NAME, PreferenceUtils.PREF_NAME})
            assertFalse(context.getSharedPreferences(file, 0).getAll().containsValue(PASSWORD));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, "not-the-password");
        click(login, R.id.btnLogin);
        idleUntil(() -> dialogText().contains("Email/Password Wrong !"));
        // A refused login must start no next screen and leave the token empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferenceUtils.INSTANCE.getString(context, "auth_token"));
    }

    @Test
    public void emptyEmailOrPasswordAsksForIt() {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        click(login, R.id.btnLogin);
        assertTrue(dialogText().contains(context.getString(R.string.alert_enter_email_id)));
        type(login, R.id.etEmail, EMAIL);
        click(login, R.id.btnLogin);
        assertTrue(dialogText().contains(context.getString(R.string.alert_enter_password)));
        // Idles two seconds past the alerts, so any delayed navigation would already have started
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private CompanyTokenActivity enterCompanyCode(String code) {
        // Clears the preferences so a token saved by an earlier run cannot satisfy the checks.
        context.getSharedPreferences(SharedPreference.SHARED_PREFERENCE_NAME, 0).edit().clear().commit();
        CompanyTokenActivity activity = start(CompanyTokenActivity.class, intent(CompanyTokenActivity.class));
        type(activity, R.id.etCompanyCode, code);
        click(activity, R.id.btnSubmit);
        return activity;
    }

    @Test
    public void companyCodeSavesItsConfigAndOpensLogin() {
        CompanyTokenActivity activity = enterCompanyCode("gps");
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK removes the company screen from the task, so Back does not return to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("gps", SharedPreference.getString(context, SharedPreference.COMPANY_TOKEN));
        assertEquals(StandInServer.CORE_URL, SharedPreference.getString(context, SharedPreference.COMPANY_CORE_URL));
    }

    @Test
    public void unknownOrEmptyCompanyCodeIsRefused() {
        CompanyTokenActivity activity = enterCompanyCode("nosuchcompany");
        idleUntil(() -> dialogText().contains("Company code not activated"));
        // An unknown code must leave no company token saved.
        assertEquals("", SharedPreference.getString(context, SharedPreference.COMPANY_TOKEN));
        // A 200 reply whose data is a string, not a config object, must still be refused.
        configReply(Map.of("responseCode", 200, "data", "none"));
        // No dialog text is checked here, so the test waits for the progress bar to be hidden
        // instead.
        idleUntilGone(enterCompanyCode("gps"));
        assertEquals("", SharedPreference.getString(context, SharedPreference.COMPANY_TOKEN));
        // An empty code is refused before any request, so the dialog can be checked at once.
        activity = enterCompanyCode("");
        assertTrue(dialogText().contains("Please enter company code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetClearsTheAppData() {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        click(login, R.id.btnReset);
        assertTrue(dialogText().contains("Are you sure you want to Reset the App?"));
        // button1 is the dialog's positive button, which confirms the reset.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's ActivityManager shadow records the clearApplicationUserData call.
        assertTrue(shadowOf(context.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        logIn();
        DashboardActivity dashboard = start(DashboardActivity.class, intent(DashboardActivity.class));
        click(dashboard, R.id.ll_logout);
        // The logout dialog uses its own layout, so its confirm button is found by id.
        ShadowDialog.getLatestDialog().findViewById(R.id.LogoutBtn).performClick();
        Intent next = nextStarted(dashboard);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout must clear both the saved email and the auth token.
        assertEquals("", SharedPreference.getString(context, "email_id"));
        assertEquals("", PreferenceUtils.INSTANCE.getString(context, "auth_token"));
    }
}
