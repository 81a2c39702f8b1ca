package velrato.android.virtuagym.structure.presentation.screen.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.overview.view.WorkoutOverviewActivity;

/** The editor has a tall screen, so that its list shows below the plan and its days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class WorkoutScreensTest {

    private static final long DATE = 1700000000000L;

    private static SQLiteDatabase db() {
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    private static long plan(String name, boolean custom, boolean pro) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("description", "Three rounds");
        values.put("image", "http://127.0.0.1:9/" + name + ".png");
        values.put("level", "INTERMEDIATE");
        values.put("type", "POWER");
        values.put("length", 4);
        values.put("custom", custom ? 1 : 0);
        values.put("pro", pro ? 1 : 0);
        return db().insert("plan_definition", null, values);
    }

    /** Adds the named activities to the plan's day, in order; a name ending in "+" is linked. */
    private static void day(long plan, int day, String... names) {
        for (int i = 0; i < names.length; i++) {
            ContentValues definition = new ContentValues();
            definition.put("name", names[i].replace("+", ""));
            ContentValues values = new ContentValues();
            values.put("definition_remote_id", db().insert("activity_definition", null, definition));
            values.put("plan_definition_local_id", plan);
            values.put("day_id", day);
            values.put("position", i);
            values.put("linked", names[i].endsWith("+") ? 1 : 0);
            db().insert("activity", null, values);
        }
    }

    private static String query(String sql, String... args) {
        Cursor cursor = db().rawQuery(sql, args);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                rows.append(i == 0 ? "" : "/").append(cursor.getString(i));
            }
            rows.append(' ');
        }
        cursor.close();
        return rows.toString().trim();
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

    private static WorkoutEditorActivity editor(long plan) {
        WorkoutDetailActivity detail = detail(plan);
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        return open(WorkoutEditorActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static void click(View view) {
        view.performClick();
        AppTestSupport.settle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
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
                List<String> names = new ArrayList<>();
                for (int j = 0; j < members.getChildCount(); j++) {
                    names.add(text(members.getChildAt(j)));
                }
                rows.add(names.toString());
            } else {
                rows.add(text(row instanceof TextView ? row : row.findViewById(R.id.name)));
            }
        }
        return rows.toString();
    }

    private static boolean menuItemShown(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    private static String startedAction(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getAction().replaceAll(".*\\.", "");
    }

    @Test
    public void detailShowsThePlanItsActivitiesByDayAndTheMenuItemsItAllows() {
        long template = plan("Full body", false, false);
        day(template, 0, "Squat+", "Lunge", "Plank");
        day(template, 1, "Run");
        WorkoutDetailActivity activity = detail(template);
        assertEquals("Full body", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("http://127.0.0.1:9/Full body.png",
                ((ImageRequest) activity.findViewById(R.id.cover_image).getTag(R.id.image_request)).url);
        assertEquals("[Day 1, [Squat, Lunge], Plank, Day 2, Run]", rows(activity));
        assertTrue(menuItemShown(activity, R.id.menu_copy));
        assertFalse(menuItemShown(activity, R.id.menu_edit) || menuItemShown(activity, R.id.menu_delete));
        activity = detail(plan("Mine", true, false));
        assertTrue(menuItemShown(activity, R.id.menu_edit) && menuItemShown(activity, R.id.menu_delete));
    }

    @Test
    public void tappingAnActivityOrAGroupMemberOpensIt() {
        long plan = plan("Full body", false, false);
        day(plan, 0, "Squat+", "Lunge", "Plank");
        WorkoutDetailActivity activity = detail(plan);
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
        assertEquals("[]", rows(activity));
        day(plan, 0, "Squat");
        SyncBus.postSyncFinished(true);
        AppTestSupport.settle();
        assertEquals("[Day 1, Squat]", rows(activity));
    }

    @Test
    public void copyMakesANewCustomPlanWithTheActivitiesAndOpensIt() {
        long plan = plan("Full body", false, false);
        day(plan, 0, "Squat+", "Lunge");
        WorkoutDetailActivity activity = detail(plan);
        shadowOf(activity).clickMenuItem(R.id.menu_copy);
        AppTestSupport.settle();
        assertEquals("2/Full body/1", query("SELECT local_id, name, custom FROM plan_definition WHERE local_id > ?", "" + plan));
        assertEquals("1/0/0/1 2/0/1/0", query("SELECT definition_remote_id, day_id, position, linked FROM activity"
                + " WHERE plan_definition_local_id = 2"));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra("extra_plan_definition_local_id", 0));
    }

    @Test
    public void deleteAsksThenMarksThePlanDeletedAndCloses() {
        long plan = plan("Mine", true, false);
        WorkoutDetailActivity activity = detail(plan);
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("0", query("SELECT deleted FROM plan_definition"));
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1", query("SELECT deleted FROM plan_definition"));
        assertTrue(activity.isFinishing());
    }

    /** Taps the menu's own button, the one without an id, and lets the menu's animation run. */
    private static void clickMenuButton(FloatingActionMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                click(menu.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theScheduleMenuOpensForCustomPlansOnlyAndEndsTheTooltip() {
        WorkoutDetailActivity template = detail(plan("Full body", false, false));
        FloatingActionMenu menu = template.findViewById(R.id.fab_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(1, ((ViewGroup) template.findViewById(android.R.id.content)).getChildCount() - 1);
        clickMenuButton(menu);
        assertEquals(template.getString(R.string.workout_available_custom_plan), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isOpened());
        assertEquals(0, ((ViewGroup) template.findViewById(android.R.id.content)).getChildCount() - 1);
        WorkoutDetailActivity custom = detail(plan("Mine", true, false));
        menu = custom.findViewById(R.id.fab_menu);
        clickMenuButton(menu);
        assertTrue(menu.isOpened());
    }

    /** The start of the day that is the given number of days after DATE, in seconds. */
    private static long dayAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DATE);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void scheduleOncePutsThePlanDaysFromTheSelectedDateOn() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat", "Lunge");
        day(plan, 3, "Run");
        WorkoutDetailActivity activity = detail(plan);
        click(activity.findViewById(R.id.menu_item_workout_schedule_once));
        assertEquals("1/" + DATE / 1000 + " 2/" + DATE / 1000 + " 3/" + (DATE / 1000 + 86400),
                query("SELECT definition_remote_id, timestamp FROM activity WHERE timestamp > 0"));
        Intent log = shadowOf(activity).getNextStartedActivity();
        assertEquals(DATE, log.getLongExtra("date", 0));
        assertTrue(log.getAction().endsWith("OPEN_WORKOUT_LOG"));
    }

    @Test
    public void scheduleRepeatedPutsThePlanDaysInTurnOnTheChosenWeekdaysOfTheRange() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat");
        day(plan, 1, "Run");
        WorkoutDetailActivity activity = detail(plan);
        click(activity.findViewById(R.id.menu_item_workout_schedule_repeated));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date_range")).getDialog();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(dayAfter(13) * 1000);
        ((DatePicker) dialog.findViewById(R.id.end_date)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                end.get(Calendar.DAY_OF_MONTH));
        ViewGroup weekdays = dialog.findViewById(R.id.weekdays);
        for (int days : new int[]{0, 2}) {
            end.setTimeInMillis(dayAfter(days) * 1000);
            ((CheckBox) weekdays.getChildAt((end.get(Calendar.DAY_OF_WEEK) + 5) % 7)).setChecked(true);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1/" + dayAfter(0) + " 2/" + dayAfter(2) + " 1/" + dayAfter(7) + " 2/" + dayAfter(9),
                query("SELECT definition_remote_id, timestamp FROM activity WHERE timestamp > 0"));
        assertEquals(dayAfter(0) * 1000, shadowOf(activity).getNextStartedActivity().getLongExtra("date", 0));
    }

    @Test
    public void overviewListsThePlansOrTheNonProOnesAndOpensOne() {
        plan("Pro plan", false, true);
        long basic = plan("Basic plan", false, false);
        Activity all = open(WorkoutOverviewActivity.class, WorkoutOverviewActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), Timestamp.fromMillis(DATE), false));
        assertEquals(2, ((ListView) all.findViewById(R.id.list)).getCount());
        Activity nonPro = open(WorkoutOverviewActivity.class, WorkoutOverviewActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), Timestamp.fromMillis(DATE), true));
        ListView list = nonPro.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("Basic plan", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(nonPro).getNextStartedActivity();
        assertEquals(basic, intent.getLongExtra("extra_plan_definition_local_id", 0));
        assertEquals(DATE, intent.getLongExtra("extra_selected_date", 0));
    }

    private static List<String> tabs(Activity activity) {
        ViewGroup tabs = activity.findViewById(R.id.day_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            texts.add(text(tabs.getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void editorShowsThePlanAndItsDaysAndAddsADay() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat");
        day(plan, 1, "Run", "Row");
        WorkoutEditorActivity editor = editor(plan);
        assertEquals("Mine Three rounds Intermediate Power 4 weeks", text(editor.findViewById(R.id.plan_name)) + " "
                + text(editor.findViewById(R.id.plan_description)) + " " + text(editor.findViewById(R.id.plan_level)) + " "
                + text(editor.findViewById(R.id.plan_type)) + " " + text(editor.findViewById(R.id.plan_length)));
        assertEquals("[Day 1, Day 2, +]", tabs(editor).toString());
        assertEquals("Day 1 [Squat]", text(editor.findViewById(R.id.day_label)) + " " + rows(editor));
        click(((ViewGroup) editor.findViewById(R.id.day_items)).getChildAt(1));
        assertEquals("Day 2 [Run, Row]", text(editor.findViewById(R.id.day_label)) + " " + rows(editor));
        click(((ViewGroup) editor.findViewById(R.id.day_items)).getChildAt(2));
        assertEquals("[Day 1, Day 2, Day 3, +]", tabs(editor).toString());
        assertEquals("Day 3", text(editor.findViewById(R.id.day_label)));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.empty).getVisibility());
    }

    private static void tick(Activity activity, int position) {
        click(row(activity, position).findViewById(R.id.checkbox));
    }

    @Test
    public void editorSelectsGroupsUngroupsAndDeletesTheSelectedActivities() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat", "Lunge", "Plank");
        WorkoutEditorActivity editor = editor(plan);
        tick(editor, 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.modify_mode).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.group).getVisibility());
        click(editor.findViewById(R.id.select_all));
        assertTrue(((CheckBox) row(editor, 2).findViewById(R.id.checkbox)).isChecked());
        click(editor.findViewById(R.id.select_all));
        assertFalse(((CheckBox) row(editor, 0).findViewById(R.id.checkbox)).isChecked());
        tick(editor, 0);
        tick(editor, 2);
        assertEquals(View.GONE, editor.findViewById(R.id.group).getVisibility());
        tick(editor, 2);
        tick(editor, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.group).getVisibility());
        click(editor.findViewById(R.id.group));
        assertEquals("[[Squat, Lunge], Plank]", rows(editor));
        assertEquals("1 0 0", query("SELECT linked FROM activity ORDER BY position"));
        tick(editor, 0);
        click(editor.findViewById(R.id.ungroup));
        assertEquals("[Squat, Lunge, Plank]", rows(editor));
        assertEquals("0 0 0", query("SELECT linked FROM activity ORDER BY position"));
        tick(editor, 1);
        click(editor.findViewById(R.id.delete));
        assertEquals("[Squat, Plank]", rows(editor));
        assertEquals("1 3", query("SELECT definition_remote_id FROM activity ORDER BY position"));
        assertEquals(View.GONE, editor.findViewById(R.id.modify_mode).getVisibility());
    }

    @Test
    public void editorCopiesTheSelectedActivitiesToTheEndOfADay() {
        long plan = plan("Mine", true, false);
        day(plan, 0, "Squat", "Lunge");
        day(plan, 1, "Run");
        WorkoutEditorActivity editor = editor(plan);
        tick(editor, 1);
        click(editor.findViewById(R.id.copy));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        AppTestSupport.settle();
        assertEquals("3/1/0 2/1/2", query("SELECT definition_remote_id, day_id, position FROM activity WHERE day_id = 1"));
    }
}
