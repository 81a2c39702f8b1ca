/*
 * Covers the two screens of a body scale weigh-in: the measure screen, which listens to
 * NeoHealthOnyxScanner, and the result screen, which lists the reading and stores it. MEASUREMENT
 * is built from JSON with a weight of 72.46, fat 18.3, calorie advice 2400 and empty objects for
 * the masses. The tests feed it through NeoHealthOnyxScanner.weighIn, then read the started
 * intents and the body_metric rows written through the app's database helper.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.library.neohealth.device.NeoHealthOnyxScanner;
import velrato.android.library.neohealth.domain.model.onyx.measurement.NeoHealthMeasurement;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;

@RunWith(RobolectricTestRunner.class)
public class NeoHealthOnyxMeasurementTest {

    private static final NeoHealthMeasurement MEASUREMENT = new Gson().fromJson("{\"weight\": {\"value\": 72.46},"
            + " \"fatPercentage\": 18.3, \"dailyCalorieAdvice\": 2400, \"fatMass\": {}, \"fatFreeMass\": {},"
            + " \"muscleMass\": {}, \"boneMass\": {}}", NeoHealthMeasurement.class);

    private static SQLiteDatabase db() {
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    @Test
    public void measureScreenScansWhileShownAndOpensTheResultOnAReading() {
        ActivityController<NeoHealthOnyxMeasureActivity> controller = Robolectric.buildActivity(NeoHealthOnyxMeasureActivity.class,
                NeoHealthOnyxMeasureActivity.createIntent(RuntimeEnvironment.getApplication())).setup();

        // A reading while the screen is resumed starts the result screen, with the measurement as
        // Gson JSON in extra_measurement.
        NeoHealthOnyxScanner.weighIn(MEASUREMENT);

        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NeoHealthOnyxMeasurementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new Gson().toJson(MEASUREMENT), next.getStringExtra("extra_measurement"));
        controller.pause();
        // After pause a second reading starts nothing, so the screen scans only while it is shown.
        NeoHealthOnyxScanner.weighIn(MEASUREMENT);
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void resultListsTheSupportedMetricsAndSaveStoresThemAndOpensTheProgressTracker() {
        // Each definition is key, name, unit and decimals; the calorie advice definition has 0
        // decimals.
        String[][] definitions = {{"weight", "Weight", "kg", "1"}, {"fat", "Fat", "%", "1"},
                {"bodywater", "Body water", "%", "1"}, {"daily_calorie_advice", "Calorie advice", "kcal", "0"}};
        for (String[] definition : definitions) {
            db().execSQL("INSERT INTO body_metric_definition (key, name, unit, decimals) VALUES (?, ?, ?, ?)", definition);
        }
        NeoHealthOnyxMeasurementActivity activity = Robolectric.buildActivity(NeoHealthOnyxMeasurementActivity.class,
                NeoHealthOnyxMeasurementActivity.createIntent(RuntimeEnvironment.getApplication(), MEASUREMENT)).setup().get();

        RecyclerView list = activity.findViewById(R.id.device_measurement_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.device_measurement_metric)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.device_measurement_metric_value)).getText());
        }
        // Only weight, fat and body water are listed, though four definitions exist. Weight is
        // rounded to one decimal, 72.46 to 72.5, and body water, absent from the reading, shows a
        // dash.
        assertEquals("[Weight 72.5 kg, Fat 18.3 %, Body water -]", rows.toString());

        activity.findViewById(R.id.device_measurement_save).performClick();
        AppTestSupport.settle();

        Cursor cursor = db().rawQuery("SELECT group_concat(type_key || '=' || value) FROM body_metric", null);
        cursor.moveToFirst();
        // Stored values keep full precision. Body water has no value and is not stored, while the
        // calorie advice is stored though it is not listed.
        assertEquals("weight=72.46,fat=18.3,daily_calorie_advice=2400.0", cursor.getString(0));
        cursor.close();
        // Saving also makes weight the first selected metric, then finishes the screen and opens
        // the progress tracker.
        assertEquals("weight", CommonApplication.prefs.getString("usersettings.selected_metric_1", null));
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".action.OPEN_PROGRESS_TRACKER", next.getAction());
    }
}
