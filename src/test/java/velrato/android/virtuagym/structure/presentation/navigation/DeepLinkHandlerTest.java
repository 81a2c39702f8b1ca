/*
 * Robolectric tests of the deep-link routing. Each link is handed to DeepLinkActivity as an
 * ACTION_VIEW intent, and the screens it starts are read back from its shadow. The helpers build
 * on each other: open returns every started intent and only demands exactly one. destination and
 * screen reduce that one intent to its OPEN_ action suffix or its component class. Tests seed
 * preferences, the database, the package manager or a StubServer first, because the routing reads
 * them while it handles the link.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.StubServer;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.webpage.base.view.WebPageActivity;
import velrato.android.virtuagym.structure.presentation.screen.webpage.video.VideoWebPageActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.overview.view.WorkoutOverviewActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /**
     * The Robolectric application, used for its package name, resources and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Hands the link to the app as a phone does and returns the screens it started. */
    private List<Intent> open(String link) {
        // Only create() runs, so the link is handled in onCreate; setPackage limits the intent to
        // this app's package.
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName())).create().get();
        // Every link, routed or not, must finish the activity; a link that leads nowhere gives an
        // empty list rather than a failure.
        assertTrue(activity.isFinishing());
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes each intent as it returns it, so the loop drains the
        // queue in start order and stops at null.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    private Intent only(String path) {
        // Puts the app's custom scheme in front of the path, then fails, naming the path, unless
        // exactly one screen was started.
        List<Intent> started = open("contrefitness://app" + path);
        assertEquals(path, 1, started.size());
        return started.get(0);
    }

    private String destination(String path) {
        // Actions have the form <package>.action.OPEN_<NAME>, so OPEN_WRITE_POST reduces to
        // WRITE_POST.
        return only(path).getAction().replace(app.getPackageName() + ".action.OPEN_", "");
    }

    private String screen(String path) {
        // For links that start a screen by class rather than by action.
        return only(path).getComponent().getClassName();
    }

    private static SQLiteDatabase database() {
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    @Test
    public void pathsOpenTheirDestinationsWithTheirParameters() {
        // Fixed paths without parameters, each paired with the action suffix it must open.
        for (String[] link : new String[][]{{"/fitness/writepost", "WRITE_POST"}, {"/fitness/group", "GROUPS"},
                {"/fitness/challenge", "CHALLENGES"}, {"/fitness/becomepro", "BECOME_PRO"},
                {"/fitness/club/openinghours", "CLUB_INFO"}, {"/fitness/calendar", "CALENDAR"},
                {"/fitness/mydevices", "MY_DEVICES"}, {"/fitness/qrscanner", "QR_SCANNER"},
                {"/fitness/settings", "SETTINGS"}}) {
            assertEquals(link[0], link[1], destination(link[0]));
        }
        // A trailing number becomes the id extra; a missing extra would read as the default 0 and
        // fail.
        assertEquals(3, only("/fitness/challenge/3").getIntExtra("challenge_id", 0));
        assertEquals(5, only("/fitness/user/5").getIntExtra(Navigator.EXTRA_USER_ID, 0));
        // Without an id, the user link falls back to the logged-in user, 9 here.
        AppTestSupport.logIn(9);
        assertEquals(9, only("/fitness/user").getIntExtra(Navigator.EXTRA_USER_ID, 0));
        // The services offering id stays a string, and a missing segment means no extra at all.
        assertEquals("4", only("/fitness/myservices/4").getStringExtra("offering_id"));
        assertNull(only("/fitness/myservices").getStringExtra("offering_id"));
        // A numeric segment selects that tab, and a non-numeric one gives tab 0 rather than the -1
        // default.
        assertEquals(2, only("/fitness/achievement/2").getIntExtra("tab", -1));
        assertEquals(0, only("/fitness/achievement/first").getIntExtra("tab", -1));
        assertEquals(12, only("/fitness/group/12").getIntExtra(GroupDetailActivity.EXTRA_GROUP_ID, 0));
        // Message links open a screen by class and pass the id as extra_entity_id.
        Intent message = only("/fitness/message/42");
        assertEquals(StreamItemDetailActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(42, message.getIntExtra("extra_entity_id", 0));
        // A non-numeric message id starts nothing.
        assertTrue(open("contrefitness://app/fitness/message/latest").isEmpty());

        // A metric path stores the metric as the first selected metric and starts one screen.
        only("/fitness/progresstracker/duration");
        assertEquals("duration", CommonApplication.prefs.getString("usersettings.selected_metric_1", null));
        // The bare path still opens PROGRESS_TRACKER and leaves the stored metric as it was.
        assertEquals("PROGRESS_TRACKER", destination("/fitness/progresstracker"));
        assertEquals("duration", CommonApplication.prefs.getString("usersettings.selected_metric_1", null));
    }

    @Test
    public void workoutAndActivityLinksOpenPlansAndTheLogOnTheirDay() throws Exception {
        // A plan with local id 3 and remote id 12; workout links use the remote id.
        database().execSQL("INSERT INTO plan_definition (local_id, remote_id, name) VALUES (?, ?, ?)",
                new Object[]{3, 12, "Full body"});
        // A known remote id opens the plan's detail screen with its local id.
        Intent plan = only("/fitness/workout/12");
        assertEquals(WorkoutDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(3, plan.getLongExtra("extra_plan_definition_local_id", 0));
        // An unknown remote id, 13, falls back to the plan overview with the non-pro filter off.
        Intent plans = only("/fitness/workout/13");
        assertEquals(WorkoutOverviewActivity.class.getName(), plans.getComponent().getClassName());
        assertFalse(plans.getBooleanExtra("extra_non_pro_only", false));
        assertTrue(only("/fitness/workout/nonproonly").getBooleanExtra("extra_non_pro_only", false));

        assertEquals(ActivityBrowserActivity.class.getName(), screen("/fitness/activity/search"));
        // Midnight of the linked day in the default time zone, as SimpleDateFormat parses a
        // date-only pattern.
        long day = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2016-05-01").getTime();
        assertEquals(day, only("/fitness/activity/date/2016-05-01").getLongExtra("date", 0));
        // Both "today" and a date that does not fit yyyy-MM-dd give the current time, checked
        // within five seconds.
        for (String today : Arrays.asList("/fitness/activity/today", "/fitness/activity/date/May-1")) {
            assertEquals(System.currentTimeMillis(), only(today).getLongExtra("date", 0), 5000);
        }
    }

    @Test
    public void clubLinksFollowTheClubFinderSettingTheClubAndItsSchedules() {
        // The club finder link starts nothing until the feature.enable_club_picker preference is
        // on.
        assertTrue(open("contrefitness://app/fitness/club/finder").isEmpty());
        CommonApplication.prefs.putBoolean("feature.enable_club_picker", true);
        assertEquals("CLUB_FINDER", destination("/fitness/club/finder"));
        // The services segment is split at the comma and trimmed, so "yoga , spinning" gives
        // [yoga, spinning].
        assertEquals(Arrays.asList("yoga", "spinning"),
                only("/fitness/club/finder/service/yoga , spinning").getStringArrayListExtra("services"));

        // With no club row in the database, the portal group comes from the stored preference, 55.
        CommonApplication.prefs.putInt("primary_club.id", 4);
        CommonApplication.prefs.putInt("primary_club.portal_group_id", 55);
        assertEquals(55, only("/fitness/club/portalgroup").getIntExtra(GroupDetailActivity.EXTRA_GROUP_ID, 0));
        // Once the primary club, id 4, has a database row, its portal group, 77, wins over the
        // preference.
        database().execSQL("INSERT INTO club (id, portal_group_id) VALUES (?, ?)", new Object[]{4, 77});
        assertEquals(77, only("/fitness/club/portalgroup").getIntExtra(GroupDetailActivity.EXTRA_GROUP_ID, 0));

        // A schedule link without an id carries no schedule extra; with one, the id is carried as
        // a long.
        assertFalse(only("/fitness/club/schedule").hasExtra(ScheduleActivity.getExtraScheduleId()));
        assertEquals(7, only("/fitness/club/schedule/7").getLongExtra(ScheduleActivity.getExtraScheduleId(), 0));
        assertEquals(ScheduleActivity.class.getName(), screen("/fitness/club/9/schedule"));
        // An event link starts two screens: first one that carries the event id, then the schedule
        // screen.
        List<Intent> event = open("contrefitness://app/fitness/club/schedule_event/202");
        assertEquals(2, event.size());
        assertEquals(202, event.get(0).getLongExtra("event_id", 0));
        assertEquals(ScheduleActivity.class.getName(), event.get(1).getComponent().getClassName());
        assertEquals(CheckInBarcodesActivity.class.getName(), screen("/fitness/club/barcode"));
    }

    @Test
    public void appLinksOpenTheAppsOrTheirStorePages() {
        // App links open a market details page: known short names map to package ids, and any
        // other segment, such as 3, is used as the id unchanged.
        assertEquals("market://details?id=com.example.fitnessclient.food", only("/fitness/app/food").getDataString());
        assertEquals("market://details?id=com.myeentertainment.appaudio", only("/fitness/app/appaudio").getDataString());
        assertEquals("market://details?id=3", only("/fitness/app/3").getDataString());
    }

    @Test
    public void webLinksOpenOnTheClubsSiteInABrowserTabOrTheInAppPage() {
        // Web links are rebuilt on the web_url resource and keep their path.
        String site = app.getString(R.string.web_url);
        // With no browser resolvable, the link opens the in-app WebPageActivity.
        Intent page = open("https://gymplatform.example/fitness/about").get(0);
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(site + "/fitness/about", page.getStringExtra(WebPageActivity.EXTRA_URL));

        // After a browser is registered for http view intents, the same link opens as a custom tab
        // with the colorPrimary toolbar colour.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        Intent tab = open("https://gymplatform.example/fitness/about").get(0);
        assertEquals(site + "/fitness/about", tab.getDataString());
        assertEquals(app.getResources().getColor(R.color.colorPrimary),
                tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));

        // Any fitness-on-demand subpath opens the video page at the site's fitness-on-demand root,
        // with a fixed title.
        Intent video = only("/fitness/fitness-on-demand/any");
        assertEquals(VideoWebPageActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(site + "/fitness-on-demand", video.getStringExtra(WebPageActivity.EXTRA_URL));
        assertEquals("Fitness On Demand", video.getStringExtra(WebPageActivity.EXTRA_TITLE));
    }

    @Test
    public void picoPointLinkJoinsTheClubsWifi() {
        // The wifi link starts no screen; instead wifi is turned on and a network is configured
        // whose SSID is stored with quotes.
        assertTrue(open("contrefitness://app/fitness/picopoint/wifi").isEmpty());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("\"PicoPoint\"", wifi.getConfiguredNetworks().get(0).SSID);
    }

    @Test
    public void onlyPathsUnderTheListedPrefixesAreAllowed() {
        // Both the custom scheme and the https host pass when the path starts with a listed
        // prefix, while /fitness/shop and paths outside /fitness fail.
        assertTrue(DeepLinkHandler.isAllowedPath(Uri.parse("contrefitness://app/fitness/club/9/schedule")));
        assertTrue(DeepLinkHandler.isAllowedPath(Uri.parse("https://gymplatform.example/fitness/workout/12")));
        assertFalse(DeepLinkHandler.isAllowedPath(Uri.parse("contrefitness://app/fitness/shop")));
        assertFalse(DeepLinkHandler.isAllowedPath(Uri.parse("https://gymplatform.example/about")));
    }

    @Test
    public void checkInBarcodesShowTheMembersCodesFromTheServer() throws Exception {
        // The server returns barcodes for users 9 and 8; logged in as 9, the list must show only
        // the first.
        StubServer server = AppTestSupport.startServer("{\"barcodes\": ["
                + "{\"userId\": 9, \"code\": \"CF-000912\", \"clubName\": \"Downtown\"},"
                + "{\"userId\": 8, \"code\": \"CF-000811\", \"clubName\": \"Downtown\"}]}");
        AppTestSupport.logIn(9);
        CheckInBarcodesActivity activity = Robolectric.buildActivity(CheckInBarcodesActivity.class).setup().get();
        // settle lets the server request finish and its result reach the list before the rows are
        // read.
        AppTestSupport.settle();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.list);
        assertEquals(1, list.getChildCount());
        assertEquals("CF-000912", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Downtown", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        server.stop();
    }
}
