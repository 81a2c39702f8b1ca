/*
 * Routes incoming URIs to screens: http and https links open in a Custom Tab, or an in-app web
 * page when the browser check finds no package, while paths under /fitness are matched by prefix
 * in a fixed order, each branch calling the Navigator or a launcher and returning. isAllowedPath
 * is a separate static check against a prefix whitelist. The public fields must be set before
 * handleDeepLink runs. Because matching uses startsWith, longer prefixes must be tested before
 * shorter ones they begin with, such as /fitness/workout/nonproonly before /fitness/workout and
 * /fitness/club/finder before /fitness/club.
 */
package velrato.android.virtuagym.structure.presentation.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.crashlytics.android.Crashlytics;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.logging.ErrorLogger;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.presentation.transition.ActivityTransition;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.club.ui.clubSchedule.ClubWebSchedule;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.picopoint.PicoPointSetup;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.webpage.video.VideoWebPageActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.overview.view.WorkoutOverviewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;

/**
 * Class that handles the intents to navigate. These intents are typically coming from
 * deeplink Urls.
 */
public final class DeepLinkHandler {

    /**
     * Prefix whitelist for isAllowedPath; a path passes when it starts with any entry, so
     * /fitness/club also admits /fitness/club/anything and even /fitness/clubs.
     */
    private static ArrayList<String> allowedPaths = new ArrayList<String>() {
        {
            add("/fitness/achievement");
            add("/fitness/activity/date");
            add("/fitness/activity/today");
            add("/fitness/activity/search");
            add("/fitness/app");
            add("/fitness/app/food");
            add("/fitness/app/appaudio");
            add("/fitness/becomepro");
            add("/fitness/calendar");
            add("/fitness/challenge");
            add("/fitness/club");
            add("/fitness/club/finder");
            add("/fitness/club/schedule");
            add("/fitness/club/openinghours");
            add("/fitness/club/portalgroup");
            add("/fitness/club/barcode");
            add("/fitness/fitness-on-demand");
            add("/fitness/group");
            add("/fitness/message");
            add("/fitness/myservices");
            add("/fitness/mydevices");
            add("/fitness/progresstracker");
            add("/fitness/picopoint/wifi");
            add("/fitness/qrscanner");
            add("/fitness/settings");
            add("/fitness/user");
            add("/fitness/workout/nonproonly");
            add("/fitness/workout");
            add("/fitness/writepost");
        }
    };
    public Navigator navigator;
    public FoodAppLauncher foodAppLauncher;
    public AppLauncher appLauncher;
    public Context context;
    public PicoPointSetup picoPointSetup;

    /**
     * Linear scan that stops at the first prefix match, so the list order does not affect the
     * result; e.g. /fitness/group/12 matches the /fitness/group entry.
     */
    public static boolean isAllowedPath(Uri uri) {
        boolean allowed = false;
        String path = uri.getPath();
        for (String allowedPath : allowedPaths) {
            if (path.startsWith(allowedPath)) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    public final void handleDeepLink(Uri uri) {
        // Every handled URI is written to the Crashlytics log before routing.
        Crashlytics.log("handleDeepLink: " + uri);
        String path = uri.getPath();

        // Web links are detected on the full URI string before any path check, so they never reach
        // the /fitness routing below.
        if (uri.toString().startsWith("http://") || uri.toString().startsWith("https://")) {
            // The Url is a regular web link
            String url = uri.toString();
            if (url.contains("https://gymplatform.example")) {
                // links to our own website are rebuilt from their path
                String altered_path = url.replace("https://gymplatform.example", "");
                url = CommonApplication.createWebUrl(context, altered_path);
            }
            // The Custom Tab uses the navigator's primary color and slide-in and slide-out
            // transitions on the navigator's activity.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(navigator.primaryColor.getColor());
            builder.setStartAnimations(navigator.activity,
                    ActivityTransition.PUSH_IN_FROM_RIGHT.getEnterAnim(),
                    ActivityTransition.PUSH_IN_FROM_RIGHT.getExitAnim());
            builder.setExitAnimations(navigator.activity,
                    ActivityTransition.PUSH_OUT_FROM_RIGHT.getEnterAnim(),
                    ActivityTransition.PUSH_OUT_FROM_RIGHT.getExitAnim());
            CustomTabsIntent customTabsIntent = builder.build();
            AppLauncher launcher = navigator.appLauncher;
            // open the link in the own web page screen when no browser handles it
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
            // A generic http VIEW intent is resolved with the given flag; when the resolved
            // activity has no package name the URL opens in the app's own web page screen instead
            // of the Custom Tab.
            ResolveInfo browser = launcher.context.getPackageManager().resolveActivity(browserIntent, 65536);
            if (browser == null || browser.activityInfo.packageName == null) {
                navigator.openWebPage(url, "", "");
                return;
            }
            customTabsIntent.launchUrl(navigator.activity, Uri.parse(url));
            return;
        }

        if (path == null) {
            // the path should never be null
            return;
        }

        // Paths outside /fitness are ignored, and /fitness paths that match no branch below end
        // without navigating.
        if (path.startsWith("/fitness")) {
            // This navigation event is intended for the Fitness app, so we'll handle it here

            // progress tracker history, e.g. /fitness/progresstracker/duration
            if (path.startsWith("/fitness/progresstracker")) {
                // The last segment names the metric to preselect; e.g.
                // /fitness/progresstracker/duration stores "duration", while the bare path leaves
                // the stored metric as it was.
                String histOption = uri.getLastPathSegment();
                if (!"progresstracker".equals(histOption)) {
                    // we differentiate between opening prog tracker with and without a deeplink
                    CommonApplication.prefs.putString("usersettings.selected_metric_1", histOption);
                }
                navigator.openProgressTracker(false, false);

                return;
            }

            // workoutplans, e.g. /fitness/workout/1
            if (path.startsWith("/fitness/workout/nonproonly")) {
                // This branch must stay ahead of the generic /fitness/workout branch, which would
                // otherwise treat "nonproonly" as a plan id.
                navigator.openActivity(WorkoutOverviewActivity.Companion.createIntent(navigator.activity, Timestamp.now(), true),
                        ActivityTransition.PUSH_IN_FROM_RIGHT);
                return;
            }
            if (path.startsWith("/fitness/workout")) {
                // The last segment is read as a remote plan id; a non-numeric one, including the
                // bare "workout", throws NumberFormatException and opens the plan list.
                String planID = uri.getLastPathSegment();
                try {
                    // The repository is created here and injected by hand, as it is not one of
                    // this handler's fields.
                    PlanDefinitionRepository repository = new PlanDefinitionRepository();
                    ComponentProvider.getComponent(context).inject(repository);
                    // The lookup is asynchronous: a found definition opens that plan by its local
                    // id, none opens the plan list, and lookup errors go to ErrorHandler.
                    repository.findByRemoteId(Long.parseLong(planID)).subscribe(new Action1<PlanDefinition>() {
                        @Override
                        public void call(PlanDefinition template) {
                            if (template != null) {
                                long templateId = template.localId;
                                navigator.openWorkoutPlan(templateId, Timestamp.now());
                            } else {
                                Timestamp.now();
                                navigator.openWorkoutPlans(Timestamp.now());
                            }
                        }
                    }, new ErrorHandler());

                } catch (NumberFormatException e) {
                    navigator.openWorkoutPlans(Timestamp.now());
                }
                return;
            }

            // writepost, e.g. /fitness/writepost
            if (path.startsWith("/fitness/writepost")) {
                navigator.openWritePost();
                return;
            }

            // group, e.g. /fitness/group/1
            if (path.startsWith("/fitness/group")) {
                // E.g. /fitness/group/12 opens group 12, while a non-numeric last segment such as
                // the bare "group" opens the group list.
                String groupID = uri.getLastPathSegment();
                try {
                    int selectedGroupId = Integer.parseInt(groupID);
                    navigator.openGroup(selectedGroupId);
                } catch (NumberFormatException e) {
                    navigator.openGroups();
                }
                return;
            }

            // challenge, e.g. /fitness/challenge/1
            if (path.startsWith("/fitness/challenge")) {
                // A numeric last segment opens that challenge; anything else opens the challenge
                // list.
                String challengeID = uri.getLastPathSegment();
                try {
                    int challengeId = Integer.parseInt(challengeID);
                    navigator.openChallenge(challengeId);
                } catch (NumberFormatException e) {
                    navigator.openChallenges();
                }
                return;
            }

            // user, e.g. /fitness/user/1
            if (path.startsWith("/fitness/user")) {
                int userId;
                try {
                    // Without a numeric id the current user's own profile opens instead.
                    userId = Integer.parseInt(uri.getLastPathSegment());
                    navigator.openUserProfile(userId);
                } catch (NumberFormatException e) {
                    navigator.openUserProfile(navigator.userProvider.getUserId());
                }
                return;
            }

            //BecomeProTeaser, e.g. /fitness/becomepro
            if (path.startsWith("/fitness/becomepro")) {
                navigator.openBecomePro();
                return;
            }

            // workoutlog, e.g. /fitness/activity/today
            if (path.startsWith("/fitness/activity/today")) {
                navigator.openWorkoutLog(Timestamp.now(), false);
                return;
            }

            //workoutlogsearch, e.g. /fitness/activity/search
            if (path.startsWith("/fitness/activity/search")) {
                navigator.openActivitySearch(Timestamp.now());
                return;
            }

            // workoutlog with date, e.g. /fitness/activity/date/2016-05-01
            if (path.startsWith("/fitness/activity/date")) {
                // A date that fails to parse is logged and the current time from new Date() is
                // kept, so the log opens on today.
                String dateString = uri.getLastPathSegment();
                // The pattern expects yyyy-MM-dd, parsed in the default time zone, so a valid date
                // yields midnight of that day.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date originalDate = new Date();
                try {
                    originalDate = dateFormat.parse(dateString);
                } catch (ParseException e) {
                    ErrorLogger.log(e);
                }
                Timestamp date = Timestamp.fromMillis(originalDate.getTime());
                navigator.openWorkoutLog(date, false);
                return;
            }

            //clubfinder, e.g. /fitness/club/finder
            if (path.startsWith("/fitness/club/finder")) {
                // Club finder links do nothing unless the club picker preference is true, which
                // falls back to the build's boolean resource when unset.
                if (CommonApplication.prefs.getBoolean("feature.enable_club_picker", context.getResources().getBoolean(R.bool.feature_enable_club_finder_default))) {
                    if (path.contains("service")) {
                        String serviceSearchString = uri.getLastPathSegment();
                        // A path containing "service" takes its last segment as a comma-separated
                        // list with spaces around commas dropped; e.g. "yoga , spinning" gives
                        // [yoga, spinning].
                        ArrayList<String> serviceList = new ArrayList<>(Arrays.asList(serviceSearchString.split("\\s*,\\s*")));
                        navigator.openClubFinderForServices(serviceList);
                    } else {
                        navigator.openClubFinder();
                    }
                }
                return;
            }

            //clubopeninghours, e.g. /fitness/club/openinghours
            if (path.startsWith("/fitness/club/openinghours")) {
                navigator.openClubInfo();
                return;
            }

            //clubportalgroup, e.g. /fitness/club/portalgroup
            if (path.startsWith("/fitness/club/portalgroup")) {
                // The portal group id comes from the primary club record; zero counts as missing
                // and is replaced by the stored preference, itself defaulting to 0.
                int portalGroupId = Virtuagym.clubRepository.getClub(Virtuagym.prefs.getPrimaryClubId()).portalGroupId;
                if (portalGroupId == 0) {
                    // If there is no club object to retrieve the portal group id from, fallback to the id stored in shared prefs
                    portalGroupId = Virtuagym.prefs.getInt("primary_club.portal_group_id", 0);
                }
                navigator.openGroup(portalGroupId);
                return;
            }

            //clubschedule, e.g. /fitness/club/schedule
            if (path.startsWith("/fitness/club/schedule") && !path.startsWith("/fitness/club/schedule_event")) {
                Virtuagym.clubRepository.getClub(Virtuagym.prefs.getPrimaryClubId());
                new ClubWebSchedule();
                String scheduleId = uri.getLastPathSegment();
                // A last segment other than "schedule" is passed as the schedule id; the bare path
                // passes two nulls.
                if (!"schedule".equals(scheduleId)) {
                    // we differentiate between opening schedule with and without a deeplink
                    navigator.openClubSchedule(scheduleId, null);
                } else {
                    navigator.openClubSchedule(null, null);
                }
                return;
            }

            // barcode
            // /fitness/club/barcode
            if (path.startsWith("/fitness/club/barcode")) {
                // Must precede the generic /fitness/club branch, which would otherwise handle
                // barcode links.
                navigator.openActivity(new Intent(navigator.activity, CheckInBarcodesActivity.class),
                        ActivityTransition.PUSH_IN_FROM_RIGHT);
                return;
            }

            // Catch-all for the remaining club paths, so it must follow every more specific club
            // branch; a bare /fitness/club opens club info.
            if (path.startsWith("/fitness/club")) {
                String clubId = uri.getLastPathSegment();
                if (clubId.equals("club")) {
                    navigator.openClubInfo();
                    return;
                }
                // Only club paths containing "schedule" navigate here; any other path reaching
                // this point returns without opening anything.
                if (path.contains("schedule")) {
                    // We are trying to open a club schedule
                    ClubWebSchedule schedule = new ClubWebSchedule();
                    boolean clubLinkFound = false;
                    // loop over remaining path segments to find clubid
                    for (String segment : uri.getPathSegments()) {
                        if (clubLinkFound) {
                            try {
                                // try to parse clubId
                                int finalClubId = Integer.parseInt(segment);
                                schedule.clubId = finalClubId;
                            } catch (NumberFormatException ignored) {
                                // couldn't parse club id
                            }
                        }
                        // Found club segment, take the next segment(id) as clubId
                        clubLinkFound = (segment.equals("club"));
                    }

                    // schedule_event paths pass the last segment as the second argument and other
                    // schedule paths as the first.
                    if (path.contains("schedule_event")) {
                        navigator.openClubSchedule(null, clubId);
                    } else {
                        navigator.openClubSchedule(clubId, null);
                    }
                }
                return;
            }

            //foodlog, e.g. /fitness/app/food
            if (path.startsWith("/fitness/app/food")) {
                // Food and appaudio must be matched before the generic /fitness/app branch, which
                // would otherwise take them as app sections.
                foodAppLauncher.launch();
                return;
            }

            //appaudio, e.g. /fitness/app/appaudio
            if (path.startsWith("/fitness/app/appaudio")) {
                appLauncher.openApp("com.myeentertainment.appaudio");
                return;
            }

            //app, e.g. /fitness/app/3
            if (path.startsWith("/fitness/app")) {
                // Any other app path passes its last segment to openApp, so a bare /fitness/app
                // passes "app".
                String section = uri.getLastPathSegment();
                appLauncher.openApp(section);
                return;
            }

            //calendar, e.g. /fitness/calendar
            if (path.startsWith("/fitness/calendar")) {
                navigator.openCalendar(Timestamp.now(), false);
                return;
            }

            // services, e.g. /fitness/myservices/1
            if (path.startsWith("/fitness/myservices")) {
                String offeringId = uri.getLastPathSegment();
                // The bare /fitness/myservices path passes null instead of the segment name.
                if (!offeringId.equals("myservices")) {
                    navigator.openMyServices(offeringId);
                } else {
                    navigator.openMyServices(null);
                }
                return;
            }

            // devices
            if (path.startsWith("/fitness/mydevices")) {
                navigator.openMyDevices();
                return;
            }

            // qr scanner, e.g. /fitness/qrscanner
            if (path.startsWith("/fitness/qrscanner")) {
                navigator.openQrScanner();
                return;
            }

            // message, e.g. /fitness/message/[messageid]
            if (path.startsWith("/fitness/message")) {
                // A non-numeric message id is only logged, and nothing opens.
                String messageId = uri.getLastPathSegment();
                try {
                    int id = Integer.parseInt(messageId);
                    navigator.openActivity(StreamItemDetailActivity.createIntent(navigator.activity, id),
                            ActivityTransition.PUSH_IN_FROM_RIGHT);
                } catch (NumberFormatException e) {
                    ErrorLogger.log(e);
                }
                return;
            }

            // achievements, e.g. /fitness/achievement/1
            if (path.startsWith("/fitness/achievement")) {
                // The last segment is a tab number; anything non-numeric is logged and tab 0
                // opens.
                String subSection = uri.getLastPathSegment();
                try {
                    int tabNumber = Integer.parseInt(subSection);
                    navigator.openAchievements(tabNumber);
                } catch (NumberFormatException e) {
                    ErrorLogger.log(e);
                    navigator.openAchievements(0);
                }
                return;
            }

            // access wifi, e.g. /fitness/picopoint/wifi
            if (path.startsWith("/fitness/picopoint/wifi")) {
                PicoPointSetup.connectToWifi();
                return;
            }

            // open settings, e.g. /fitness/settings
            if (path.startsWith("/fitness/settings")) {
                navigator.openSettings();
                return;
            }

            // The page URL is always built from the fixed /fitness-on-demand path, whatever
            // follows in the link, and opened in VideoWebPageActivity with a fixed title.
            if (path.startsWith("/fitness/fitness-on-demand")) {
                // Open the fito webpage
                String fitoWebPage =
                        CommonApplication.createWebUrl(context, "/fitness-on-demand");
                Intent intent = new Intent(navigator.activity, VideoWebPageActivity.class);
                intent.putExtra(VideoWebPageActivity.getExtraUrl(), fitoWebPage);
                intent.putExtra(VideoWebPageActivity.getExtraTitle(), "Fitness On Demand");
                navigator.openActivity(intent, ActivityTransition.PUSH_IN_FROM_RIGHT);
            }
        }
    }
}
