/*
 * Robolectric tests of LaunchActivity's start-up checks: login state, Facebook token,
 * account-error flag, first-launch time, rating prompt, the analytics resume event and a daily
 * reminder alarm. Each test writes preferences through CommonApplication.prefs and builds the
 * activity with setup(). It then reads the started intent, the finishing state, the latest dialog,
 * the preferences or the AlarmManager shadow. loginOpenedBy is the shared check for every logout
 * path: the next screen must be the OPEN_LOGIN action and the launch activity must be finishing.
 */
package velrato.android.virtuagym.structure.presentation.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.analytics.event.AnalyticsEvent;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.PlayServicesShadow;
import velrato.android.virtuagym.pro.contrefitness.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * One day in milliseconds, used to shift the stored launch and reminder times into the past.
     */
    private static final long DAY = 86400000L;
    private PreferenceStore prefs;

    @Before
    public void setUp() {
        // Clears any Facebook token, so only the test that sets one has it.
        AccessToken.setCurrentAccessToken(null);
        prefs = CommonApplication.prefs;
    }

    private ActivityController<LaunchActivity> launch() {
        // setup() creates, starts and resumes the activity, so every launch check has run when it
        // returns.
        return Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    private void logIn() {
        AppTestSupport.logIn(5);
    }

    private static Intent loginOpenedBy(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("velrato.android.virtuagym.pro.contrefitness.action.OPEN_LOGIN", next.getAction());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void notLoggedInOpensLoginWithEmptyMessage() {
        // With no stored user id, login opens with an empty message extra.
        assertEquals("", loginOpenedBy(launch().get()).getStringExtra("message"));
    }

    @Test
    public void facebookLoginWithoutTokenLogsOutWithFacebookMessage() {
        logIn();
        // A Facebook login flag without a current token logs out, and both the user id and the
        // Facebook flag are cleared.
        prefs.putBoolean(PreferenceStore.KEY_FACEBOOK_LOGIN, true);
        LaunchActivity activity = launch().get();
        assertEquals(activity.getString(R.string.logged_out_facebook_error_message),
                loginOpenedBy(activity).getStringExtra("message"));
        assertFalse(prefs.isLoggedIn());
        assertFalse(CommonApplication.isLoggedInWithFacebook());
    }

    @Test
    public void facebookLoginWithTokenStays() {
        logIn();
        prefs.putBoolean(PreferenceStore.KEY_FACEBOOK_LOGIN, true);
        // With a token present, the user stays logged in and no screen is started.
        AccessToken.setCurrentAccessToken(new AccessToken("token"));
        LaunchActivity activity = launch().get();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(prefs.isLoggedIn());
    }

    @Test
    public void accountErrorLogsOutWithAccountMessage() {
        logIn();
        // The account-error flag logs out with a message of its own.
        prefs.putBoolean("acount_error", true);
        LaunchActivity activity = launch().get();
        assertEquals(activity.getString(R.string.logged_out_account_error_message),
                loginOpenedBy(activity).getStringExtra("message"));
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void healthyLaunchStoresFirstLaunchAndTracksResume() {
        logIn();
        // Primary club id and name are stored so that the resume event can carry the club name.
        prefs.putInt(PreferenceStore.KEY_PRIMARY_CLUB_ID, 3);
        prefs.putString("primary_club.name", "Downtown");
        // Taken before launch, so the stored first-launch time can be checked from below.
        long before = System.currentTimeMillis();
        LaunchActivity activity = launch().get();

        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(prefs.getLong("app.first_launch", 0) >= before);
        assertNull(ShadowDialog.getLatestDialog());
        // The last analytics event is this launch's resume, carrying the club name, user id 5 as
        // text and some device value.
        java.util.List<AnalyticsEvent> events = CommonInjector.applicationComponent.dataStore().events;
        AnalyticsEvent resume = events.get(events.size() - 1);
        assertEquals("RESUME", resume.type.name());
        assertEquals("Downtown", resume.properties.get("clubName"));
        assertEquals("5", resume.properties.get("userId"));
        assertNotNull(resume.properties.get("device"));
    }

    @Test
    public void rateDialogFollowsTheReminderRules() {
        logIn();
        long now = System.currentTimeMillis();
        // first prompt once market_rate_remind_days (3) whole days have passed
        prefs.putLong("app.first_launch", now - 2 * DAY);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Four days is over it: the prompt shows and the reminder time is stored.
        prefs.putLong("app.first_launch", now - 4 * DAY);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        long reminder = prefs.getLong("app.last_reminder", 0);
        assertTrue(reminder >= now);

        // later prompts wait REMIND_INTERVAL seconds after the last reminder
        ShadowDialog.reset();
        // Straight after a reminder there is no new prompt.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Moving the reminder eight days back lets the next launch prompt again.
        prefs.putLong("app.last_reminder", now - 8 * DAY);
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // no prompt once rated, nor without Play services
        ShadowDialog.reset();
        // The reminder is due again here, so only the rated flag holds the prompt back.
        prefs.putLong("app.last_reminder", now - 8 * DAY);
        prefs.putBoolean("app.rate_done", true);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        prefs.putBoolean("app.rate_done", false);
        // Play services reported as missing through PlayServicesShadow also holds it back, even
        // with the reminder due and the app not rated.
        PlayServicesShadow.result = ConnectionResult.SERVICE_MISSING;
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pausingSchedulesTheReminder() {
        logIn();
        ActivityController<LaunchActivity> controller = launch();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        assertNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
        controller.pause();
        assertEquals(AlarmManager.INTERVAL_DAY,
                Shadows.shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
