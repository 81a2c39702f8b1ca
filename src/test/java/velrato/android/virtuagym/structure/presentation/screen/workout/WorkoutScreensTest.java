/*
 * Robolectric tests of the workout plan detail, editor and overview screens. They write plans and
 * activities straight into the app's SQLite database through plan() and day() and check the
 * results with AppTestSupport.query, whose results appear as rows separated by spaces and columns
 * by "/". The editor is reached only through the detail screen's edit menu item. rows() and
 * texts() flatten a screen's list into strings: the outer brackets come from List.toString and
 * inner brackets mark a group.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velrato.android.virtuagym.AppTestSupport.query;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.overview.view.WorkoutOverviewActivity;

/** The editor has a tall screen, so that its list shows below the plan and its days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class WorkoutScreensTest {

    /**
     * The selected date handed to the screens, in milliseconds; scheduled timestamps are compared
     * in seconds, as DATE / 1000.
     */
    private static final long DATE = 1700000000000L;

    private static SQLiteDatabase db() {
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    private static long plan(String name, boolean custom, boolean pro) {
        db().execSQL("INSERT INTO plan_definition (name, description, image, level, type, length, custom, pro)"
                + " VALUES (?, 'Three rounds', ?, 'INTERMEDIATE', 'POWER', 4, ?, ?)",
                new Object[]{name, "http://127.0.0.1:9/" + name, custom ? 1 : 0, pro ? 1 : 0});
        return Long.parseLong(query("SELECT max(local_id) FROM plan_definition"));
    }

    /** Adds the named activities to the plan's day, in order; a name ending in "+" is linked. */
    private static void day(long plan, int day, String... names) {
        for (int i = 0; i < names.length; i++) {
            db().execSQL("INSERT INTO activity_definition (name) VALUES (?)", new Object[]{names[i].replace("+", "")});
            db().execSQL("INSERT INTO activity (definition_remote_id, plan_definition_local_id, day_id, position, linked)"
                    + " VALUES ((SELECT max(remote_id) FROM activity_definition), ?, ?, ?, ?)",
                    new Object[]{plan, day, i, names[i].endsWith("+") ? 1 : 0});
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    private static WorkoutDetailActivity detail(long plan) {
        return open(WorkoutDetailActivity.class, WorkoutDetailActivity.createIntent(RuntimeEnvironment.getApplication(), plan,
                Timestamp.fromMillis(DATE)));
    }

    /**
     * The editor intent is the one the detail screen starts when its edit item is clicked; it is
     * opened and settled like any other screen.
     */
    private static WorkoutEditorActivity editor(long plan) {
        WorkoutDetailActivity detail = detail(plan);
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        return open(WorkoutEditorActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static void click(View view) {
        view.performClick();
        AppTestSupport.settle();
    }

    /** The texts of the views, and of the children of the groups among them, separated by spaces. */
    private static String texts(View... views) {
        StringBuilder texts = new StringBuilder();
        for (View view : views) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.append(' ').append(texts(((ViewGroup) view).getChildAt(i)));
                }
            } else {
                texts.append(' ').append(((TextView) view).getText());
            }
        }
        return texts.toString().trim();
    }

    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's rows: day headers, activities and groups of activities in brackets. */
    private static String rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            ViewGroup members = row.findViewById(R.id.group_items);
            if (members != null) {
                rows.add("[" + texts(members) + "]");
            } else {
                rows.add(texts(row instanceof TextView ? row : row.findViewById(R.id.name)));
            }
        }
        return rows.toString();
    }

    private static boolean shown(Activity activity, int menuItemId) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(menuItemId).isVisible();
    }

    @Test
    public void detailShowsThePlanItsActivitiesByDayAndTheMenuItemsItAllows() {
        long template = plan("Full body", false, false);
        day(template, 0, "Squat+", "Lunge", "Plank");
        day(template, 1, "Run");
        WorkoutDetailActivity activity = detail(template);
        assertEquals("Full body", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("http://127.0.0.1:9/Full body",
                ((ImageRequest) activity.findViewById(R.id.cover_image).getTag(R.id.image_request)).url);
        // Day headers are numbered from 1 for day_id 0, and the linked Squat and the Lunge after
        // it form one group row.
        assertEquals("[Day 1, [Squat Lunge], Plank, Day 2, Run]", rows(activity));
        // A template plan (custom 0) shows only copy. A custom plan also shows edit and delete.
        assertTrue(shown(activity, R.id.menu_copy));
        assertFalse(shown(activity, R.id.menu_edit) || shown(activity, R.id.menu_delete));
        activity = detail(plan("Mine", true, false));
        assertTrue(shown(activity, R.id.menu_edit) && shown(activity, R.id.menu_delete));
    }

    @Test
    public void tappingAnActivityOrAGroupMemberOpensIt() {
        long plan = plan("Full body", false, false);
        day(plan, 0, "Squat+", "Lunge", "Plank");
        WorkoutDetailActivity activity = detail(plan);
        // Row 2 is Plank, the third activity inserted, so its local id is 3. Member 1 of the group
        // in row 1 is Lunge, with id 2.
        click(row(activity, 2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getAction().endsWith(".action.OPEN_WORKOUT_ACTIVITY"));
        assertEquals(3, intent.getLongExtra("activity_local_id", 0));
        assertEquals(plan, intent.getLongExtra("plan_definition_local_id", 0));
        click(((ViewGroup) row(activity, 1).findViewById(R.id.group_items)).getChildAt(1));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra("activity_local_id", 0));
    }

    @Test
    public void aFinishedSyncReloadsThePlan() {
        long plan = plan("Full body", false, false);
        WorkoutDetailActivity activity = detail(plan);
        // A plan with no activities lists nothing. After a day is added and a finished sync is
        // posted, the screen reloads and shows it.
        assertEquals("[]", rows(activity));
        day(plan, 0, "Squat");
        SyncBus.postSyncFinished(true);
        AppTestSupport.settle();
        assertEquals("[Day 1, Squat]", rows(activity));
    }

    @Test
    public void copyMakesANewCustomPlanWithTheActivitiesAndOpensIt() {
        day(plan("Full body", false, false), 0, "Squat+", "Lunge");
        // The plan just inserted is id 1, the first in this test.
        WorkoutDetailActivity activity = detail(1);
        shadowOf(activity).clickMenuItem(R.id.menu_copy);
        AppTestSupport.settle();
        // The copy becomes plan 2 with custom set to 1, and its activities keep the same
        // definitions, day, positions and linked flags.
        assertEquals("2/Full body/1", query("SELECT local_id, name, custom FROM plan_definition WHERE local_id = 2"));
        assertEquals("1/0/0/1 2/0/1/0", query("SELECT definition_remote_id, day_id, position, linked FROM activity"
                + " WHERE plan_definition_local_id = 2"));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra("extra_plan_definition_local_id", 0));
    }

    @Test
    public void deleteAsksThenMarksThePlanDeletedAndCloses() {
        WorkoutDetailActivity activity = detail(plan("Mine", true, false));
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        // The negative button leaves deleted at 0. The positive button sets deleted to 1, keeping
        // the row, and finishes the screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("0", query("SELECT deleted FROM plan_definition"));
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1", query("SELECT deleted FROM plan_definition"));
        assertTrue(activity.isFinishing());
    }

    /** Taps the menu's own button, the one without an id, and lets the menu's animation run. */
    private static FloatingActionMenu clickMenuButton(Activity activity) {
        FloatingActionMenu menu = activity.findViewById(R.id.fab_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                click(menu.getChildAt(i));
            }
        }
        // Idling the main looper for a second lets the menu's open animation end before isOpened
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return menu;
    }

    @Test
    public void theScheduleMenuOpensForCustomPlansOnly() {
        WorkoutDetailActivity template = detail(plan("Full body", false, false));
        // On a template plan the menu stays closed and a toast says that only custom plans can be
        // scheduled.
        assertFalse(clickMenuButton(template).isOpened());
        assertEquals(template.getString(R.string.workout_available_custom_plan), ShadowToast.getTextOfLatestToast());
        assertTrue(clickMenuButton(detail(plan("Mine", true, false))).isOpened());
    }

    /** The start of the day that is the given number of days after DATE, in seconds. */
    private static long dayAfter(int days) {
        // For example, dayAfter(0) is local midnight of DATE's day. set() leaves the milliseconds
        // unchanged, and DATE has none; the division drops them anyway.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DATE);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void scheduleOncePutsThePlanDaysFromTheSelectedDateOn() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat", "Lunge");
        day(plan, 3, "Run");
        WorkoutDetailActivity activity = detail(plan);
        // Days 0 and 3 both have activities, and day 3 is placed one day after day 0, at DATE +
        // 86400 seconds. Days without activities are not given a date. Timestamps start from DATE
        // itself, not from its midnight.
        click(activity.findViewById(R.id.menu_item_workout_schedule_once));
        assertEquals("1/" + DATE / 1000 + " 2/" + DATE / 1000 + " 3/" + (DATE / 1000 + 86400),
                query("SELECT definition_remote_id, timestamp FROM activity WHERE timestamp > 0"));
        Intent log = shadowOf(activity).getNextStartedActivity();
        assertTrue(log.getAction().endsWith("OPEN_WORKOUT_LOG"));
        assertEquals(DATE, log.getLongExtra("date", 0));
    }

    @Test
    public void scheduleRepeatedPutsThePlanDaysInTurnOnTheChosenWeekdaysOfTheRange() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat");
        day(plan, 1, "Run");
        WorkoutDetailActivity activity = detail(plan);
        click(activity.findViewById(R.id.menu_item_workout_schedule_repeated));
        // The range dialog is found through the fragment tagged "date_range".
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date_range")).getDialog();
        Calendar day = Calendar.getInstance();
        // The range ends 13 days after DATE's day, so it spans two weeks.
        day.setTimeInMillis(dayAfter(13) * 1000);
        ((DatePicker) dialog.findViewById(R.id.end_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        // The weekday boxes start on Monday: Calendar gives Sunday 1 to Saturday 7, so
        // (DAY_OF_WEEK + 5) % 7 maps Monday (2) to 0 and Sunday (1) to 6.
        for (int days : new int[]{0, 2}) {
            day.setTimeInMillis(dayAfter(days) * 1000);
            ((CheckBox) ((ViewGroup) dialog.findViewById(R.id.weekdays)).getChildAt((day.get(Calendar.DAY_OF_WEEK) + 5) % 7)).setChecked(true);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The chosen weekdays fall on days 0, 2, 7 and 9 of the range, and the two plan days take
        // turns: Squat (1), Run (2), Squat, Run. The log opens at the range's first midnight.
        assertEquals("1/" + dayAfter(0) + " 2/" + dayAfter(2) + " 1/" + dayAfter(7) + " 2/" + dayAfter(9),
                query("SELECT definition_remote_id, timestamp FROM activity WHERE timestamp > 0"));
        assertEquals(dayAfter(0) * 1000, shadowOf(activity).getNextStartedActivity().getLongExtra("date", 0));
    }

    private static ListView overview(boolean nonProOnly) {
        return open(WorkoutOverviewActivity.class, WorkoutOverviewActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), Timestamp.fromMillis(DATE), nonProOnly)).findViewById(R.id.list);
    }

    @Test
    public void overviewListsThePlansOrTheNonProOnesAndOpensOne() {
        plan("Pro plan", false, true);
        plan("Basic plan", false, false);
        assertEquals(2, overview(false).getCount());
        ListView list = overview(true);
        // With nonProOnly set, only "Basic plan" is listed, and its item's text is the plan name.
        // Opening it passes plan id 2, the second plan inserted, together with DATE.
        assertEquals("1 Basic plan", list.getCount() + " " + list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(2, intent.getLongExtra("extra_plan_definition_local_id", 0));
        assertEquals(DATE, intent.getLongExtra("extra_selected_date", 0));
    }

    private static String tabsAndDay(Activity editor) {
        return texts(editor.findViewById(R.id.day_items), editor.findViewById(R.id.day_label));
    }

    @Test
    public void editorShowsThePlanAndItsDaysAndAddsADay() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat");
        day(plan, 1, "Run", "Row");
        WorkoutEditorActivity editor = editor(plan);
        // The parent of the name view holds the plan fields, which render the level and type in
        // title case and the length 4 as "4 weeks".
        assertEquals("Mine Three rounds Intermediate Power 4 weeks", texts((View) editor.findViewById(R.id.plan_name).getParent()));
        assertEquals("Day 1 Day 2 + Day 1 [Squat]", tabsAndDay(editor) + " " + rows(editor));
        // The day tabs are Day 1, Day 2 and a trailing "+". Clicking child 1 shows day 2, and
        // clicking the "+" at child 2 adds an empty Day 3 and shows the empty view.
        click(((ViewGroup) editor.findViewById(R.id.day_items)).getChildAt(1));
        assertEquals("Day 1 Day 2 + Day 2 [Run, Row]", tabsAndDay(editor) + " " + rows(editor));
        click(((ViewGroup) editor.findViewById(R.id.day_items)).getChildAt(2));
        assertEquals("Day 1 Day 2 Day 3 + Day 3", tabsAndDay(editor));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.empty).getVisibility());
    }

    private static void tick(Activity activity, int... positions) {
        for (int position : positions) {
            click(row(activity, position).findViewById(R.id.checkbox));
        }
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void editorSelectsGroupsUngroupsAndDeletesTheSelectedActivities() {
        day(plan("Mine", true, false), 0, "Squat", "Lunge", "Plank");
        WorkoutEditorActivity editor = editor(1);
        // With a single activity ticked, the modify bar shows but grouping is not offered.
        // select_all ticks every row and a second click clears them all.
        tick(editor, 0);
        assertTrue(visible(editor, R.id.modify_mode) && !visible(editor, R.id.group));
        click(editor.findViewById(R.id.select_all));
        assertTrue(((CheckBox) row(editor, 2).findViewById(R.id.checkbox)).isChecked());
        click(editor.findViewById(R.id.select_all));
        assertFalse(((CheckBox) row(editor, 0).findViewById(R.id.checkbox)).isChecked());
        // Rows 0 and 2 are not adjacent, so group stays hidden. Unticking 2 and ticking 1 selects
        // the adjacent Squat and Lunge.
        tick(editor, 0, 2);
        assertFalse(visible(editor, R.id.group));
        tick(editor, 2, 1);
        click(editor.findViewById(R.id.group));
        // Grouping sets linked on the first member only, leaves modify mode and re-enables day
        // navigation.
        assertEquals("[[Squat Lunge], Plank] 1 0 0", rows(editor) + " " + query("SELECT linked FROM activity ORDER BY position"));
        assertFalse(visible(editor, R.id.modify_mode) || !editor.findViewById(R.id.next_day).isEnabled());
        // Ticking the group row and ungrouping clears every linked flag.
        tick(editor, 0);
        click(editor.findViewById(R.id.ungroup));
        assertEquals("[Squat, Lunge, Plank] 0 0 0", rows(editor) + " " + query("SELECT linked FROM activity ORDER BY position"));
        assertFalse(visible(editor, R.id.modify_mode));
        tick(editor, 1);
        // Deleting Lunge leaves definitions 1 and 3 in position order.
        click(editor.findViewById(R.id.delete));
        assertEquals("[Squat, Plank] 1 3", rows(editor) + " " + query("SELECT definition_remote_id FROM activity ORDER BY position"));
        assertFalse(visible(editor, R.id.modify_mode));
    }

    @Test
    public void editorCopiesTheSelectedActivitiesToTheEndOfADayAndStaysOnTheDayItActsOn() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat", "Lunge");
        day(plan, 1, "Run");
        WorkoutEditorActivity editor = editor(plan);
        // Selecting Run on day 2 disables both day arrows and adds a TooltipView as the last child
        // of the content view.
        click(editor.findViewById(R.id.next_day));
        tick(editor, 0);
        assertFalse(editor.findViewById(R.id.previous_day).isEnabled() || editor.findViewById(R.id.next_day).isEnabled());
        ViewGroup content = editor.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof TooltipView);
        click(editor.findViewById(R.id.copy));
        // Item 1 of the copy dialog is Day 2, the day being edited.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        AppTestSupport.settle();
        // The copy goes to day_id 1 at position 2, and the editor stays on Day 2, which now lists
        // Run twice.
        assertEquals("3/1/0 3/1/2", query("SELECT definition_remote_id, day_id, position FROM activity WHERE day_id = 1"));
        assertEquals("Day 1 Day 2 + Day 2 [Run, Run]", tabsAndDay(editor) + " " + rows(editor));
    }
}
