/*
 * Drives the exercise browser screen under Robolectric against the app's real database. Each test
 * seeds activity_definition rows (and sometimes equipment rows), then opens the browser with a
 * calendar-day, workout or plain intent. It then taps rows, checkboxes, filters and search, and
 * checks the list, the labels, the tooltips and what lands in the activity table. Robolectric only
 * records the screens the browser starts, so the helpers build the picker and planner screens from
 * the captured intents and hand their results back. AppTestSupport.settle follows each step that
 * loads or writes data, so that asynchronous work has finished before anything is asserted.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view.FilterEquipmentActivity;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupActivity;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

@RunWith(RobolectricTestRunner.class)
public class ActivityBrowserActivityTest {

    /**
     * Fixed calendar instant in milliseconds; the activity table stores it in seconds, so
     * expectations use DAY / 1000, which is 1700000000.
     */
    private static final long DAY = 1700000000000L;

    @After
    public void tearDown() {
        // Clears every RxJava hook after each test, so a scheduler a test installs through
        // AppTestSupport cannot carry over into the next test.
        RxJavaHooks.reset();
    }

    private static SQLiteDatabase db() {
        // Uses the injected database helper, so rows written here are the same rows the screen
        // queries.
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    /**
     * Creates remote ids 1..count with names "Exercise 01", "Exercise 02" and so on, and no
     * equipment or muscle group; the zero padding keeps textual order equal to numeric order, e.g.
     * "Exercise 09" before "Exercise 10".
     */
    private static void definitions(int count) {
        for (int i = 1; i <= count; i++) {
            definition(i, String.format("Exercise %02d", i), null, null);
        }
    }

    private static void definition(long remoteId, String name, String equipmentKey, String muscleGroupKey) {
        // Bound arguments let a null equipment or muscle-group key be stored as SQL NULL rather
        // than as text.
        db().execSQL("INSERT INTO activity_definition (remote_id, name, equipment_key, muscle_group_key) VALUES (?, ?, ?, ?)",
                new Object[]{remoteId, name, equipmentKey, muscleGroupKey});
    }

    private static ActivityBrowserActivity openForDay() {
        return open(ActivityBrowserActivity.createCalendarIntent(RuntimeEnvironment.getApplication(), Timestamp.fromMillis(DAY)));
    }

    private static ActivityBrowserActivity open(Intent intent) {
        // setup() drives the activity to resumed and visible; settle then lets the first page load
        // before any caller reads the list.
        ActivityBrowserActivity activity = Robolectric.buildActivity(ActivityBrowserActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /** Taps the view and lets the bound click handlers take the next tap. */
    private static void click(View view) {
        view.performClick();
        // performClick runs the listener synchronously; idling the main looper then runs whatever
        // that listener posted, before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private static View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // may only pass on-screen positions.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowName(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.name)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity activity) {
        List<String> names = new ArrayList<>();
        // Walks every adapter item through rowName, so it only works while all rows are laid out,
        // as in the short lists these tests use.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            names.add(rowName(activity, i));
        }
        return names;
    }

    /** Opens a filter's picker from the browser, taps the entry and hands its result back. */
    private static void pick(Activity browser, int filterButtonId, Class<? extends Activity> picker, int position) {
        click(browser.findViewById(filterButtonId));
        // The filter button must have started the picker for a result; the same request intent is
        // used to build the picker and to route its result back.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        ListActivity screen = (ListActivity) Robolectric.buildActivity(picker, request.intent).setup().get();
        // Simulates tapping the picker entry, which sets the picker's result code and result
        // intent.
        Shadows.shadowOf(screen.getListView()).performItemClick(position);
        // Delivers the picker's result to the browser under the original request, as Android would
        // after the picker finishes.
        Shadows.shadowOf(browser).receiveResult(request.intent, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        // The new filter triggers a reload, which must finish before rows or labels are read.
        AppTestSupport.settle();
    }

    private static String activities() {
        // Ordering by local_id returns rows in insertion order, so the expected strings follow the
        // order in which the screen wrote them.
        Cursor cursor = db().rawQuery("SELECT definition_remote_id, timestamp, plan_definition_local_id, day_id, position"
                + " FROM activity ORDER BY local_id", null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            // Each row becomes definition/timestamp/plan/day/position; getString returns null for
            // NULL columns, which StringBuilder prints as "null". So a calendar row reads
            // "1/1700000000/null/null/0" and a plan row reads "2/null/7/2/0".
            rows.append(cursor.getLong(0)).append('/').append(cursor.getString(1)).append('/').append(cursor.getString(2))
                    .append('/').append(cursor.getString(3)).append('/').append(cursor.getLong(4)).append(' ');
        }
        cursor.close();
        return rows.toString().trim();
    }

    @Test
    public void calendarDayShowsFirstPageAndAppendsTheNextOnScroll() {
        definitions(45);
        ActivityBrowserActivity activity = openForDay();
        // Of 45 definitions, only the first 30 load on open; scrolling then appends the other 15.
        assertEquals(30, list(activity).getAdapter().getItemCount());
        assertEquals("Exercise 01", rowName(activity, 0));
        list(activity).scrollBy(0, 100);
        AppTestSupport.settle();
        assertEquals(45, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void firstPageLoadsThroughABriefPause() {
        definitions(3);
        // holdIo keeps io work pending on the TestScheduler, so the first load is still
        // outstanding when the screen pauses and resumes. Release runs it, and the count of 3
        // shows that the result still reaches the list after that lifecycle round trip.
        TestScheduler io = AppTestSupport.holdIo();
        ActivityController<ActivityBrowserActivity> controller = Robolectric.buildActivity(ActivityBrowserActivity.class,
                ActivityBrowserActivity.createCalendarIntent(RuntimeEnvironment.getApplication(), Timestamp.fromMillis(DAY))).setup();
        controller.pause().resume();
        AppTestSupport.release(io);
        assertEquals(3, list(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void searchReloadsTheListAndKeepsTheSelection() {
        definition(1, "Back Squat", null, null);
        definition(2, "Bench Press", null, null);
        ActivityBrowserActivity activity = openForDay();
        // Row 0 (Back Squat) is checked before searching, so the assertions below show that the
        // selection survives the reload.
        click(row(activity, 0).findViewById(R.id.checkbox));
        click(activity.findViewById(R.id.fab));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        assertTrue(search.isShown());
        search.setQuery("squat", false);
        AppTestSupport.settle();
        // "squat" matches Back Squat but not Bench Press, which confirms the match ignores case.
        assertEquals("[Back Squat]", rows(activity).toString());
        assertTrue(((CheckBox) row(activity, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("Add 1 exercises", text(activity, R.id.button));
    }

    @Test
    public void filtersFromThePickersReloadTheListAndSetTheirLabels() {
        // Picker position 0 resets a filter to its "All" label and position 1 selects Barbell, per
        // the assertions below; the position-2 pick leaves no definition matching.
        db().execSQL("INSERT INTO equipment (equipment_key, name) VALUES ('barbell', 'Barbell'), ('kettlebell', 'Kettlebell')");
        definition(1, "Back Squat", "barbell", "legs");
        definition(2, "Bench Press", "barbell", "chest");
        definition(3, "Push Up", null, "chest");
        ActivityBrowserActivity activity = openForDay();
        pick(activity, R.id.btn_filter_equipment, FilterEquipmentActivity.class, 1);
        assertEquals("Barbell", text(activity, R.id.filter_equipment_text));
        assertEquals("[Back Squat, Bench Press]", rows(activity).toString());
        pick(activity, R.id.btn_filter_musclegroups, FilterMuscleGroupActivity.class, 1);
        assertEquals("Chest", text(activity, R.id.filter_musclegroups_text));
        // The filters combine: of the two barbell rows, only Bench Press is also in the chest
        // group.
        assertEquals("[Bench Press]", rows(activity).toString());
        pick(activity, R.id.btn_filter_equipment, FilterEquipmentActivity.class, 0);
        assertEquals("All equipment", text(activity, R.id.filter_equipment_text));
        // Clearing equipment while chest stays selected brings back Push Up, which has no
        // equipment key.
        assertEquals("[Bench Press, Push Up]", rows(activity).toString());
        pick(activity, R.id.btn_filter_equipment, FilterEquipmentActivity.class, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
        assertEquals("No exercises found", ((NoContentView) activity.findViewById(R.id.no_content)).text.getText().toString());
        pick(activity, R.id.btn_filter_musclegroups, FilterMuscleGroupActivity.class, 0);
        pick(activity, R.id.btn_filter_equipment, FilterEquipmentActivity.class, 0);
        assertEquals("All muscle groups", text(activity, R.id.filter_musclegroups_text));
        assertEquals(3, rows(activity).size());
        // Once both filters are reset, all three rows return and the empty-state view is hidden
        // again.
        assertEquals(View.GONE, activity.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void previewOpensThePlannerWhichAddsTheExerciseToTheCalendarDay() {
        db().execSQL("INSERT INTO equipment (equipment_key, name) VALUES ('barbell', 'Barbell')");
        definition(1, "Back Squat", "barbell", "legs");
        ActivityBrowserActivity activity = openForDay();
        // A plain row tap in the calendar flow with nothing selected opens the planner with
        // startActivity, not for a result.
        click(row(activity, 0));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        ActivityPlannerActivity planner = Robolectric.buildActivity(ActivityPlannerActivity.class, intent).setup().get();
        assertEquals("Back Squat", text(planner, R.id.name));
        assertEquals("Barbell", text(planner, R.id.equipment));
        assertEquals("Legs", text(planner, R.id.muscle_group));
        click(planner.findViewById(R.id.button_add));
        AppTestSupport.settle();
        assertTrue(planner.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(planner).getResultCode());
        // The planner writes one activity row carrying DAY in seconds, no plan or day id, and
        // position 0.
        assertEquals("1/" + DAY / 1000 + "/null/null/0", activities());
        // In the calendar flow, the browser stays open after the planner adds an exercise.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void workoutFlowFinishesWithThePlannersResult() {
        definitions(2);
        // The workout intent carries plan id 7 and day id 2, which end up in the
        // plan_definition_local_id and day_id columns below.
        ActivityBrowserActivity activity = open(ActivityBrowserActivity.createWorkoutIntent(RuntimeEnvironment.getApplication(), 7, 2));
        click(row(activity, 1));
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // In the workout flow, the planner is started for a result with request code 4.
        assertEquals(4, request.requestCode);
        ActivityPlannerActivity planner = Robolectric.buildActivity(ActivityPlannerActivity.class, request.intent).setup().get();
        click(planner.findViewById(R.id.button_add));
        AppTestSupport.settle();
        assertEquals("2/null/7/2/0", activities());
        // A RESULT_OK coming back from the planner makes the browser finish with RESULT_OK itself;
        // no data intent is needed.
        Shadows.shadowOf(activity).receiveResult(request.intent, Shadows.shadowOf(planner).getResultCode(), null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutPreviewTheTappedDefinitionIsReturnedAndPreviewWithoutAFlowOpensNothing() {
        definitions(3);
        // With no flow and preview off, tapping row 2 finishes the browser and returns that row's
        // remote id (3) as an extra.
        ActivityBrowserActivity activity = open(ActivityBrowserActivity.intentBuilder(RuntimeEnvironment.getApplication()).build());
        click(row(activity, 2));
        assertTrue(activity.isFinishing());
        assertEquals(3, Shadows.shadowOf(activity).getResultIntent().getLongExtra("extra_activity_definition_remote_id", 0));

        ActivityBrowserIntentBuilder builder = ActivityBrowserActivity.intentBuilder(RuntimeEnvironment.getApplication());
        // With preview on but no calendar or workout flow, a row tap neither finishes the browser
        // nor starts any screen.
        builder.enablePreview = true;
        activity = open(builder.build());
        click(row(activity, 2));
        assertFalse(activity.isFinishing());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectedExercisesAreAddedToTheCalendarDay() {
        definitions(3);
        ActivityBrowserActivity activity = openForDay();
        // The add button stays hidden until at least one exercise is selected.
        assertEquals(View.GONE, activity.findViewById(R.id.button).getVisibility());
        click(row(activity, 0).findViewById(R.id.checkbox));
        // Once a selection exists, tapping a row body adds that row to the selection instead of
        // opening the planner; that is why no activity is started below.
        click(row(activity, 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button).getVisibility());
        assertEquals("Add 2 exercises", text(activity, R.id.button));
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.button));
        AppTestSupport.settle();
        // The two selected definitions get positions 0 and 1 in selection order, both stamped with
        // DAY in seconds.
        assertEquals("1/" + DAY / 1000 + "/null/null/0 3/" + DAY / 1000 + "/null/null/1", activities());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void selectedExercisesAreAppendedToThePlanDay() {
        definitions(3);
        // Seeds an existing exercise at position 0 of plan 7, day 2, so new ones must be appended
        // after it.
        db().execSQL("INSERT INTO activity (definition_remote_id, plan_definition_local_id, day_id, position) VALUES (2, 7, 2, 0)");
        ActivityBrowserActivity activity = open(ActivityBrowserActivity.createWorkoutIntent(RuntimeEnvironment.getApplication(), 7, 2));
        click(row(activity, 2).findViewById(R.id.checkbox));
        click(row(activity, 0).findViewById(R.id.checkbox));
        // Checking row 2 and then unchecking it drops it from the selection; tapping row 1 below
        // then adds definition 2 again.
        click(row(activity, 2).findViewById(R.id.checkbox));
        click(row(activity, 1));
        click(activity.findViewById(R.id.button));
        AppTestSupport.settle();
        // The new rows take positions 1 and 2, after the seeded row, in selection order;
        // definition 2 may appear twice in the same day.
        assertEquals("2/null/7/2/0 1/null/7/2/1 2/null/7/2/2", activities());
        assertTrue(activity.isFinishing());
    }

    private static List<String> tooltips(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only TooltipView children of the content root count, and they are read as TextViews.
            if (content.getChildAt(i) instanceof TooltipView) {
                texts.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void tooltipsShowUntilTheFilterAndTheSearchAreUsed() {
        ActivityBrowserActivity activity = openForDay();
        assertEquals("[Filter the exercises by equipment and muscle group, Search the exercises by name]",
                tooltips(activity).toString());
        click(activity.findViewById(R.id.fab));
        // Opening search dismisses the search tooltip and leaves the filter tooltip.
        assertEquals("[Filter the exercises by equipment and muscle group]", tooltips(activity).toString());
        click(activity.findViewById(R.id.btn_filter_musclegroups));
        // Tapping a filter button dismisses the filter tooltip, even though no picker result is
        // delivered.
        assertEquals("[]", tooltips(activity).toString());
        // A freshly opened browser shows no tooltips, so dismissing them lasts beyond one screen
        // instance.
        assertEquals("[]", tooltips(openForDay()).toString());
    }
}
