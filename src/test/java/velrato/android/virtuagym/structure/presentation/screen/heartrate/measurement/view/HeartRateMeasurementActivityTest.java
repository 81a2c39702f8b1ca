/*
 * Checks the heart rate measurement screen under Robolectric, both for an activity already stored
 * in the local database and for an unsaved draft passed in the intent. setUp writes a maximum
 * heart rate of 190 into the preferences and adds activity definition 7, Rowing at 600 kcal per
 * hour, which every test's activity points to. The helpers insert rows straight into the activity
 * and heart_rate tables, open the screen and settle its loading, then read back the circles, the
 * subtitle and the stored heart rates. Both sources carry bpm 100, 150 and 171, so
 * assertShowsMeasurement serves every display check.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.library.neohealth.domain.model.NeoHealthDevice;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone;

@RunWith(RobolectricTestRunner.class)
public class HeartRateMeasurementActivityTest {

    private static SQLiteDatabase db() {
        // The app's injected database helper is used, so rows written here are the same ones the
        // screen reads and writes.
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    @Before
    public void setUp() {
        // The percentages and zones are worked out against this maximum of 190, and circle uses
        // the same value.
        CommonApplication.prefs.putInt("user.max_heart_rate", 190);
        db().execSQL("INSERT INTO activity_definition (remote_id, name, thumbnail, kcal_per_hour) VALUES (7, 'Rowing', 'rowing.png', 600)");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static HeartRateMeasurementActivity open(Intent intent) {
        HeartRateMeasurementActivity activity = Robolectric.buildActivity(HeartRateMeasurementActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /**
     * The draft holds bpm 100, 150 and 171 and a duration of 4500, which the subtitle shows as 1 h
     * 15 min. An activityLocalId of 0 makes save create a new activity; a stored id makes save add
     * the heart rates to that activity.
     */
    private static Intent draftIntent(long activityLocalId) {
        HeartRateMeasurementDraft draft = new HeartRateMeasurementDraft();
        draft.deviceModel = NeoHealthDevice.DeviceModel.HEART_RATE_MONITOR;
        draft.heartRateValues = "100,150,171";
        draft.duration = 4500;
        draft.activityLocalId = activityLocalId;
        draft.definitionRemoteId = 7;
        return HeartRateMeasurementActivity.newDraftIntent(RuntimeEnvironment.getApplication(), draft);
    }

    private static HeartRateMeasurementActivity openDraft(long activityLocalId) {
        return open(draftIntent(activityLocalId));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The circle's bpm, percent of the maximum, and whether its zone colour is that of the bpm. */
    private static String circle(Activity activity, int id) {
        View circle = activity.findViewById(id);
        int bpm = Integer.parseInt(text(circle, R.id.bpm));
        int color = ((GradientDrawable) circle.findViewById(R.id.small_circle).getBackground()).getColor().getDefaultColor();
        // For the minimum, 100 of 190 is about 52.6, shown as 53%. The last part is true when the
        // small circle's colour matches the HeartRateZone for that bpm and a maximum of 190.
        return bpm + " " + text(circle, R.id.percentage) + "% " + (color == HeartRateZone.fromBPM(bpm, 190).getColor());
    }

    private static void assertShowsMeasurement(Activity activity, String subtitle) {
        ImageRequest thumbnail = (ImageRequest) ((ImageView) activity.findViewById(R.id.thumbnail)).getTag(R.id.image_request);
        assertTrue(thumbnail.url.endsWith("/thumb//activity/thumb/hd/rowing.png"));
        assertEquals("Rowing", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(subtitle, text(activity.getWindow().getDecorView(), R.id.subtitle));
        assertEquals("100 53% true", circle(activity, R.id.heart_rate_min));
        // 140 is the mean of the three values, 421 / 3 = 140.3; for the maximum, 171 of 190 is
        // 90%.
        assertEquals("140 74% true", circle(activity, R.id.heart_rate_avg));
        assertEquals("171 90% true", circle(activity, R.id.heart_rate_max));
    }

    private static long insertActivity(int duration) {
        db().execSQL("INSERT INTO activity (definition_remote_id, duration) VALUES (7, ?)", new Object[]{duration});
        // The new row's local_id is read back as the largest one, which holds because the tests
        // insert one activity at a time.
        Cursor cursor = db().rawQuery("SELECT max(local_id) FROM activity", null);
        cursor.moveToFirst();
        long localId = cursor.getLong(0);
        cursor.close();
        return localId;
    }

    private static String heartRates(long activityLocalId) {
        // Joins every bpm stored for the activity with commas; with no rows SQLite returns null.
        Cursor cursor = db().rawQuery("SELECT group_concat(bpm) FROM heart_rate WHERE activity_local_id = ?",
                new String[]{String.valueOf(activityLocalId)});
        cursor.moveToFirst();
        String bpms = cursor.getString(0);
        cursor.close();
        return bpms;
    }

    /** Back on a phone ends in the screen's finish(); Robolectric's onBackPressed skips it. */
    private static void back(Activity activity) {
        activity.finish();
        AppTestSupport.settle();
    }

    @Test
    public void savedActivityShowsItsStoredHeartRates() {
        // A duration of 1800 at 600 kcal per hour gives the subtitle 30 min 300 kcal.
        long localId = insertActivity(1800);
        for (int bpm : new int[]{100, 150, 171}) {
            db().execSQL("INSERT INTO heart_rate (activity_local_id, bpm) VALUES (?, ?)", new Object[]{localId, bpm});
        }
        // This heart rate belongs to another activity and must not reach the circles: the minimum
        // still reads 100, not 60.
        db().execSQL("INSERT INTO heart_rate (activity_local_id, bpm) VALUES (?, 60)", new Object[]{localId + 1});

        HeartRateMeasurementActivity activity = open(HeartRateMeasurementActivity.newIntent(RuntimeEnvironment.getApplication(), localId));

        assertShowsMeasurement(activity, "30 min 300 kcal");
        // A stored activity has nothing to save, so the save button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.button_save).getVisibility());
    }

    @Test
    public void draftIsShownFromItsValuesAndSaveStoresANewActivityWithTheHeartRates() {
        HeartRateMeasurementActivity activity = openDraft(0);
        // 4500 at 600 kcal per hour is 1.25 hours, hence 1 h 15 min 750 kcal.
        assertShowsMeasurement(activity, "1 h 15 min 750 kcal");

        activity.findViewById(R.id.button_save).performClick();
        AppTestSupport.settle();

        assertTrue(activity.isFinishing());
        Cursor cursor = db().rawQuery("SELECT local_id, definition_remote_id, duration, external_origin FROM activity", null);
        assertTrue(cursor.moveToFirst());
        // The new row carries definition 7, the draft's duration and an external_origin naming the
        // device model, and it is the only activity afterwards.
        assertEquals("7 4500 neohealth_heart_rate_monitor", cursor.getLong(1) + " " + cursor.getInt(2) + " " + cursor.getString(3));
        assertEquals("100,150,171", heartRates(cursor.getLong(0)));
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void draftLoadingGoesOnThroughAPauseAndSaveWaitsForIt() {
        TestScheduler io = AppTestSupport.holdIo();
        ActivityController<HeartRateMeasurementActivity> controller =
                Robolectric.buildActivity(HeartRateMeasurementActivity.class, draftIntent(0)).setup();
        HeartRateMeasurementActivity activity = controller.get();
        // With background work held, this tap on save comes before the draft has loaded; the
        // screen is then paused and resumed before the work is released.
        activity.findViewById(R.id.button_save).performClick();
        controller.pause().resume();
        AppTestSupport.release(io);

        assertShowsMeasurement(activity, "1 h 15 min 750 kcal");
        // The early tap neither finished the screen nor stored an activity; only the tap after
        // loading saves one.
        assertFalse(activity.isFinishing());
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "activity"));
        activity.findViewById(R.id.button_save).performClick();
        AppTestSupport.settle();
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "activity"));
    }

    @Test
    public void draftOfAStoredActivitySavesTheHeartRatesToIt() {
        long localId = insertActivity(600);
        HeartRateMeasurementActivity activity = openDraft(localId);

        activity.findViewById(R.id.button_save).performClick();
        AppTestSupport.settle();

        assertEquals("100,150,171", heartRates(localId));
        // No second activity is created, because the heart rates go to the stored one.
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "activity"));
    }

    @Test
    public void backHidesTheZoneInfoThenAsksBeforeDiscardingTheDraft() {
        HeartRateMeasurementActivity activity = openDraft(0);
        View zoneInfo = activity.findViewById(R.id.heart_rate_info_container);

        // The info item shows the zone explanation at full opacity and switches the toolbar title.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_info)));
        AppTestSupport.settle();
        assertEquals(1f, zoneInfo.getAlpha(), 0f);
        assertEquals("Heart rate zones", activity.mToolbar.getTitle());

        // The first back only hides the zone info and restores the title, without finishing.
        back(activity);
        assertEquals(0f, zoneInfo.getAlpha(), 0f);
        assertEquals("Heart rate", activity.mToolbar.getTitle());
        assertFalse(activity.isFinishing());

        // A second back asks before the draft is discarded, and only the positive button finishes
        // the screen.
        back(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertTrue(activity.isFinishing());
    }
}
