/*
 * Root activity that, each time it resumes, checks the login state and either sends the user to
 * the login screen or goes on to the rate-app prompt and an analytics resume event. Its
 * dependencies are public fields filled by injection in onCreate, so onResume and the log-out
 * helper rely on onCreate having run first. Login problems are tested in order: not logged in, a
 * Facebook login with no access token, then a stored account error flag; the first match ends the
 * activity, logging out before it in the last two cases. Pausing reschedules reminders.
 */
package velrato.android.virtuagym.structure.presentation.launch;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesUtil;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.analytics.event.AnalyticsEvent;
import velrato.android.common.structure.data.analytics.event.DataStore;
import velrato.android.common.structure.data.analytics.type.AnalyticsEventType;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.session.Session;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.auth.facebook.FacebookAuth;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.widget.dialog.rate.RateAppDialog;
import velrato.android.common.structure.presentation.widget.dialog.rate.RateAppHelper;
import velrato.android.common.structure.presentation.widget.dialog.rate.RateAppPreferences;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.reminder.ReminderScheduler;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Launch Activity which forms the root of the application.
 */
public class LaunchActivity extends BaseActivity {

    @Inject
    public Session session;
    @Inject
    public Navigator navigator;
    @Inject
    public DataStore analytics;
    @Inject
    public RateAppHelper rateHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills session, navigator, analytics and rateHelper, which are all read later in onResume
        // and logOutThenFinish.
        ComponentProvider.getComponent(this).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first matching problem is handled, and the flag makes onResume return so no
        // rate dialog or analytics event follows a finish.
        boolean hasProblem = false;
        if (!Virtuagym.prefs.isLoggedIn()) {
            // With no login there is no session to end, so the login screen opens at once with an
            // empty message.
            finishWithMessage("");
            hasProblem = true;
        } else if (CommonApplication.isLoggedInWithFacebook() && FacebookAuth.getAccessToken() == null) {
            // A Facebook login without an access token is logged out first, then the login screen
            // shows the Facebook error message.
            logOutThenFinish(getString(R.string.logged_out_facebook_error_message));
            hasProblem = true;
        } else if (CommonApplication.prefs.getBoolean("acount_error", false)) {
            logOutThenFinish(getString(R.string.logged_out_account_error_message));
            hasProblem = true;
        }

        if (hasProblem) {
            return;
        }

        // Show the rate dialog when the user hasn't rated the app yet and a reminder is due
        RateAppHelper helper = rateHelper;
        // The rate prompt is only considered when the Google Play services check returns 0, the
        // success result.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(helper.context) == 0) {
            // A first-launch time of zero means none was stored yet, so the current time in
            // milliseconds is saved as the first launch.
            if (RateAppPreferences.getFirstLaunch().getSeconds() == 0L) {
                CommonApplication.prefs.putLong("app.first_launch", Timestamp.now().getMillis());
            }
            boolean showDialog = false;
            if (!CommonApplication.prefs.getBoolean("app.rate_done", false)) {
                Timestamp firstLaunch = RateAppPreferences.getFirstLaunch();
                int remindDays = helper.context.getResources().getInteger(
                        velrato.android.library.ui.R.integer.market_rate_remind_days);
                // First prompt: with no reminder recorded, the dialog is due once remindDays whole
                // days have passed since first launch, computed in long; e.g. remindDays 3 needs
                // firstLaunch plus 259,200,000 ms to lie before now.
                boolean neverReminded = RateAppPreferences.getLastReminder().getSeconds() <= 0L;
                if (neverReminded && firstLaunch.getMillis() + remindDays * 86400000L < System.currentTimeMillis()) {
                    showDialog = true;
                } else {
                    Timestamp lastReminder = RateAppPreferences.getLastReminder();
                    Timestamp now = Timestamp.now();
                    // Later prompts are due REMIND_INTERVAL seconds after the last reminder; when
                    // no reminder was recorded nextReminder equals now, so the strict comparison
                    // below is false and this branch shows nothing.
                    long nextReminder = lastReminder.getSeconds() > 0L
                            ? lastReminder.getSeconds() + RateAppHelper.REMIND_INTERVAL
                            : now.getSeconds();
                    if (now.getSeconds() > nextReminder) {
                        showDialog = true;
                    }
                }
            }
            if (showDialog) {
                // Storing the reminder time before showing the dialog keeps the next resume from
                // showing it again until the interval has passed.
                RateAppPreferences.setLastReminder(Timestamp.now());
                RateAppDialog dialog = new RateAppDialog(helper.context);
                dialog.listener = new RateAppHelper.RateDialogListener(helper);
                dialog.show();
            }
        }

        // The resume event carries device and user info, plus the primary club name only when a
        // primary club is set.
        AnalyticsEvent evt = new AnalyticsEvent(AnalyticsEventType.RESUME);
        evt.addDeviceInfo();
        evt.addUserInfo();
        if (Virtuagym.prefs.hasPrimaryClub()) {
            evt.addProperty("clubName", CommonApplication.prefs.getString("primary_club.name", null));
        }
        analytics.track(evt);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reminders are rescheduled every time the activity leaves the foreground.
        ReminderScheduler.schedule(getBaseContext());
    }


    /**
     * Invalidates the user preferences, thereby logging the user out and then finishes the
     * activity.
     *
     * @param message the message passed on to the navigator after logging out
     */
    private void logOutThenFinish(final String message) {
        // The login screen only opens after the logout observable emits; an error goes to
        // ErrorHandler and this callback does not run.
        session.logOut().subscribe(new Action1() {
            @Override
            public void call(Object result) {
                finishWithMessage(message);
            }
        }, new ErrorHandler());
    }

    private void finishWithMessage(final String message) {
        // Opens login with the message and then finishes this activity.
        navigator.openLogin(message, true);
        finish();
    }
}
