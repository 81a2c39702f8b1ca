/*
 * Robolectric test of the home-screen sync. It seeds the app database with an old activity
 * definition, three plans and two activities, and serves new definitions, equipment, plans and
 * body metrics from a StubServer. It then starts CoachHomeActivity and settles until the sync has
 * run. It compares each table with AppTestSupport.query strings, "/" between columns and " "
 * between rows. Last, it opens ActivityBrowserActivity and reads the names in its list, which must
 * show only the synced definitions.
 */
package velrato.android.common.structure.domain.sync;

import static org.junit.Assert.assertEquals;
import static velrato.android.virtuagym.AppTestSupport.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.StubServer;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.view.CoachHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private static SQLiteDatabase db() {
        // The writable app database from the injected helper, used to seed rows before the sync.
        return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
    }

    @Test
    public void theHomeSyncReplacesTheSyncedDefinitionsAndPlansAndTheBrowserListsThem() throws Exception {
        // Stores user id 1 in the preferences before the home screen starts.
        AppTestSupport.logIn(1);
        db().execSQL("INSERT INTO activity_definition (remote_id, name) VALUES (9, 'Old exercise')");
        // Inserted in this order, these get local ids 1, 2 and 3: plan 7 is synced again, plan 5
        // is absent from the server data, and the custom plan has no remote id.
        db().execSQL("INSERT INTO plan_definition (remote_id, name, custom) VALUES (7, 'Old name', 0), (5, 'Gone', 0), (NULL, 'Mine', 1)");
        // Two activities on the old definition 9, one in plan 1 and one in plan 2, so the test can
        // see what happens to activities of replaced plans.
        db().execSQL("INSERT INTO activity (definition_remote_id, plan_definition_local_id, day_id, position) VALUES (9, 1, 1, 0), (9, 2, 1, 0)");
        // The server returns two activity definitions, one equipment entry, a new plan 8, a
        // changed plan 7 with two activities on day "2", and one body metric.
        StubServer server = AppTestSupport.startServer("{\"activity_definitions\": ["
                + "{\"remoteId\": 2, \"name\": \"Rowing\", \"equipmentKey\": \"rower\", \"muscleGroupKey\": \"back\", \"cardio\": true, \"kcalPerHour\": 700},"
                + "{\"remoteId\": 1, \"name\": \"Bench press\", \"equipmentKey\": \"barbell\", \"muscleGroupKey\": \"chest\"}],"
                + "\"equipment\": [{\"key\": \"barbell\", \"name\": \"Barbell\"}],"
                + "\"plan_definitions\": [{\"remoteId\": 8, \"name\": \"New\", \"level\": \"EXPERT\", \"pro\": true, \"daysWithActivities\": {}},"
                + "{\"remoteId\": 7, \"name\": \"Strong start\", \"type\": \"POWER\", \"length\": 3,"
                + " \"daysWithActivities\": {\"2\": [{\"definitionRemoteId\": 1, \"duration\": 60, \"linked\": true}, {\"definitionRemoteId\": 2}]}}],"
                + "\"body_metric_definitions\": [{\"key\": \"weight\", \"name\": \"Weight\", \"unit\": \"kg\", \"decimals\": 1}]}");
        Robolectric.buildActivity(CoachHomeActivity.class).setup();
        AppTestSupport.settle();
        // The server is stopped only after settle, so the sync's requests have been answered.
        server.stop();

        // Definition 9 is gone. Bench press gives no cardio or kcal, so it stores 0/0, while
        // Rowing stores 1/700.
        assertEquals("1/barbell/chest/0/0 2/rower/back/1/700", query("SELECT remote_id, equipment_key, muscle_group_key, cardio,"
                + " kcal_per_hour FROM activity_definition ORDER BY remote_id"));
        assertEquals("barbell/Barbell", query("SELECT * FROM equipment"));
        // Plan 7 keeps local id 1 with its new name, type and length. Plan 5 (local 2) is removed.
        // The custom plan (3) survives. The new plan 8 gets local id 4 with level EXPERT and pro
        // 1.
        assertEquals("1/7/Strong start/null/POWER/3/0/0 3/null/Mine/null/null/null/1/0 4/8/New/EXPERT/null/0/0/1",
                query("SELECT local_id, remote_id, name, level, type, length, custom, pro FROM plan_definition ORDER BY local_id"));
        // Both old activities are gone, and plan 7's day 2 gives two rows at positions 0 and 1.
        // The second activity has no duration and no linked flag, so it stores 0 and 0.
        assertEquals("1/1/2/0/60/1 2/1/2/1/0/0", query("SELECT definition_remote_id, plan_definition_local_id, day_id, position,"
                + " duration, linked FROM activity ORDER BY local_id"));
        assertEquals("weight/Weight/kg/1", query("SELECT * FROM body_metric_definition"));

        ActivityBrowserActivity browser = Robolectric.buildActivity(ActivityBrowserActivity.class,
                ActivityBrowserActivity.createCalendarIntent(RuntimeEnvironment.getApplication(), Timestamp.now())).setup().get();
        AppTestSupport.settle();
        RecyclerView list = browser.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // findViewHolderForAdapterPosition only finds rows that are laid out, which is why settle
        // runs before this loop.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        }
        // The old exercise does not appear; the browser lists exactly the two synced definitions.
        assertEquals("[Bench press, Rowing]", rows.toString());
    }
}
