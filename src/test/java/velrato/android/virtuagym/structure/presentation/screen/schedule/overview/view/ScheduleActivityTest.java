/*
 * Robolectric tests of the schedule screen. Each test seeds a StubServer with schedule events
 * built as JSON by event(), logs in as user 5 and opens ScheduleActivity for schedule 4 through
 * open(). It then reads the day pages of the screen's ViewPager through day() and row(). The
 * server is kept in a field so that stopServer can stop it after each test. The last test instead
 * drives Navigator from a plain host activity and reads back the intents it started.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.Date;

import platform.StubServer;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.AppLauncher;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.ScheduleDayFragment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * One hour in milliseconds; event() uses it for each event's end time, and the tests use it to
     * offset start times within a day.
     */
    private static final long HOUR = 3600000L;
    /**
     * Set by open() and by the failed-load test; stopServer checks it for null because the
     * navigator test never starts a server.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns local midnight of today shifted by the given number of days; 0 gives today's
     * midnight and 1 tomorrow's. The time fields are cleared before the day is added, so the
     * result always falls on a midnight.
     */
    private static long startOfDay(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day.getTimeInMillis();
    }

    /**
     * The event always has userId 5, title "Class <id>", subtitle "Studio <id>", image
     * "class<id>.jpg" and an end one HOUR after start. max and custom are concatenated raw into
     * the JSON: a null max becomes JSON null, and custom must already be a quoted JSON string such
     * as "\"custom3.jpg\"", or null.
     */
    private static String event(int id, int scheduleId, long start, boolean done, Integer max, int count, String custom) {
        return "{\"id\":" + id + ",\"userId\":5,\"scheduleId\":" + scheduleId + ",\"title\":\"Class " + id
                + "\",\"subtitle\":\"Studio " + id + "\",\"done\":" + done + ",\"startTime\":{\"millis\":" + start
                + "},\"endTime\":{\"millis\":" + (start + HOUR) + "},\"imageUrl\":\"class" + id + ".jpg\""
                + ",\"customImageUrl\":" + custom + ",\"maxParticipants\":" + max + ",\"participantCount\":" + count + "}";
    }

    /**
     * The server is started before the activity is built, so the screen's first load reaches it.
     * The login uses user 5 to match the events' userId, and settle lets the load finish before
     * the caller inspects views.
     */
    private ScheduleActivity open(String... events) throws Exception {
        server = AppTestSupport.startServer("{\"schedule_events\":[" + String.join(",", events) + "]}");
        AppTestSupport.logIn(5);
        Intent intent = ScheduleActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 4L);
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /**
     * The page is selected and the looper settled before instantiateItem is called, so the day's
     * fragment exists and has loaded when its view is read.
     */
    private static View day(ScheduleActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        AppTestSupport.settle();
        return ((ScheduleDayFragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that are laid out, so this works only for
     * rows on screen.
     */
    private static View row(View day, int position) {
        return ((RecyclerView) day.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEventsOfTheScheduleDayByDay() throws Exception {
        long today = startOfDay(0);
        long tomorrow = startOfDay(1);
        // Event 2 belongs to schedule 7 rather than 4, so today's page is expected to list only
        // event 1. Tomorrow's events are passed 9:00 first and 8:00 second, yet the page lists
        // Class 4 (8:00) before Class 3 (9:00), which shows that rows are ordered by start time.
        ScheduleActivity activity = open(event(1, 4, today, true, 10, 10, null),
                event(2, 7, today + HOUR, false, null, 0, null),
                event(3, 4, tomorrow + 9 * HOUR, false, 20, 20, "\"custom3.jpg\""),
                event(4, 4, tomorrow + 8 * HOUR, false, 20, 19, null));
        assertEquals("Schedule", activity.getSupportActionBar().getTitle());

        // Class 1 starts at today's midnight, which is already past when the test runs, and it is
        // full (10 of 10). Its row is expected to show the done mark and a title dimmed to alpha
        // 0.3.
        View todayPage = day(activity, 0);
        assertEquals(1, ((RecyclerView) todayPage.findViewById(R.id.list)).getAdapter().getItemCount());
        View started = row(todayPage, 0);
        assertEquals("Class 1", text(started, R.id.title));
        assertEquals("Studio 1", text(started, R.id.subtitle));
        java.text.DateFormat time = DateFormat.getTimeFormat(activity);
        assertEquals(time.format(new Date(today)) + " - " + time.format(new Date(today + HOUR)),
                text(started, R.id.subtitle_right));
        assertEquals(View.VISIBLE, started.findViewById(R.id.done).getVisibility());
        // The thumbnail URL is the server base plus "/thumb/activity/thumb/hd/" plus the image
        // name. For Class 3 the customImageUrl replaces imageUrl.
        assertEquals(server.baseUrl() + "/thumb/activity/thumb/hd/class1.jpg",
                ((ImageRequest) started.findViewById(R.id.thumbnail).getTag(R.id.image_request)).url);
        assertEquals(0.3f, started.findViewById(R.id.title).getAlpha(), 0f);

        // Class 4 has 19 of 20 places taken and is not done, so it shows no done mark and an
        // undimmed thumbnail. Class 3 is full at 20 of 20, so its time text is dimmed.
        View tomorrowPage = day(activity, 1);
        View open = row(tomorrowPage, 0);
        View full = row(tomorrowPage, 1);
        assertEquals("Class 4", text(open, R.id.title));
        assertEquals(View.GONE, open.findViewById(R.id.done).getVisibility());
        assertEquals(1f, open.findViewById(R.id.thumbnail).getAlpha(), 0f);
        assertEquals("Class 3", text(full, R.id.title));
        assertEquals(0.3f, full.findViewById(R.id.subtitle_right).getAlpha(), 0f);
        assertEquals(server.baseUrl() + "/thumb/activity/thumb/hd/custom3.jpg",
                ((ImageRequest) full.findViewById(R.id.thumbnail).getTag(R.id.image_request)).url);
    }

    @Test
    public void tappingAnEventOpensIt() throws Exception {
        // A single event at 01:00 today, so it is the only row on page 0.
        ScheduleActivity activity = open(event(6, 4, startOfDay(0) + HOUR, false, null, 0, null));
        row(day(activity, 0), 0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("velrato.android.virtuagym.pro.contrefitness.action.OPEN_SCHEDULE_EVENT", next.getAction());
        assertEquals(6L, next.getLongExtra("event_id", 0));
    }

    @Test
    public void aDayWithoutEventsOrAFailedLoadShowsAMessageInsteadOfTheList() throws Exception {
        // The only event is tomorrow, so today's page (position 0) shows the no-events text, and
        // both the list and the loader are gone.
        View empty = day(open(event(5, 4, startOfDay(1), false, null, 0, null)), 0);
        assertEquals(empty.getContext().getString(R.string.schedule_no_events_on_day), text(empty, R.id.events_error_text));
        assertEquals(View.GONE, empty.findViewById(R.id.list).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.event_loader).getVisibility());
        server.stop();

        // Starting a server with empty data and stopping it at once leaves nothing to answer, so
        // this activity's load fails. The login made by open() above still applies.
        server = AppTestSupport.startServer("{}");
        server.stop();
        Intent intent = ScheduleActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 4L);
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        AppTestSupport.settle();
        View failed = day(activity, 0);
        assertEquals(activity.getString(R.string.schedule_unavailable), text(failed, R.id.events_error_text));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.events_error_text).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.event_loader).getVisibility());
    }

    @Test
    public void navigatorOpensTheScheduleOfTheIdAndTheGivenEvent() {
        // A bare Activity hosts the Navigator so that the intents it starts can be read from the
        // host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator navigator = new Navigator(host, new AppLauncher(host), new UserProvider(CommonApplication.prefs));
        navigator.openClubSchedule("4", "9");
        // the most recent first: the event over the schedule
        assertEquals(9L, Shadows.shadowOf(host).getNextStartedActivity().getLongExtra("event_id", 0));
        // The second intent read is the schedule screen's, with the string id "4" passed on as a
        // long extra.
        Intent schedule = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(4L, schedule.getLongExtra(ScheduleActivity.getExtraScheduleId(), 0));

        // With both ids null, one intent is still started but carries no schedule id, and the next
        // read returns null because no event screen is opened.
        navigator.openClubSchedule(null, null);
        assertFalse(Shadows.shadowOf(host).getNextStartedActivity().hasExtra(ScheduleActivity.getExtraScheduleId()));
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
    }
}
