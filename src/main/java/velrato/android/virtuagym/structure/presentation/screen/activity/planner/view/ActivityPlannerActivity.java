/*
 * Shows one exercise definition and adds it to the calendar day or the plan day the screen was
 * opened for, then closes with RESULT_OK.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.planner.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Single;
import rx.functions.Action1;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.activity.ActivityInserter;
import velrato.android.common.structure.domain.db.rx.transformer.SchedulerTransformer;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.ui.activity.domain.model.musclegroup.MuscleGroup;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;

public class ActivityPlannerActivity extends BaseActivity {

    /**
     * These keys are written by the two createIntent overloads and read back in getRemoteId and
     * add, so a key must be changed in both places together.
     */
    private static final String EXTRA_REMOTE_ID = "extra_activity_definition_remote_id";
    private static final String EXTRA_PLAN_DEFINITION_LOCAL_ID = "extra_plan_definition_local_id";
    private static final String EXTRA_DAY_ID = "extra_plan_definition_day_id";
    private static final String EXTRA_FOR_DAY = "extra_for_day_timestamp_in_millis";

    @Inject
    public DatabaseHelper database;
    @Inject
    public ActivityInserter activityInserter;

    /** Opens the planner for a day of a workout plan. */
    public static Intent createIntent(Context context, long activityDefinitionRemoteId, long planDefinitionLocalId, int dayId) {
        // This intent carries no EXTRA_FOR_DAY; add takes the plan-day branch because the plan
        // local id it reads is above zero.
        return new Intent(context, ActivityPlannerActivity.class)
                .putExtra(EXTRA_REMOTE_ID, activityDefinitionRemoteId)
                .putExtra(EXTRA_PLAN_DEFINITION_LOCAL_ID, planDefinitionLocalId)
                .putExtra(EXTRA_DAY_ID, dayId);
    }

    /** Opens the planner for a calendar day. */
    public static Intent createIntent(Context context, long activityDefinitionRemoteId, Timestamp forDay) {
        // This intent has no plan id, so add reads 0 for it and takes the calendar branch; the day
        // travels as epoch milliseconds and is turned back into a Timestamp there.
        return new Intent(context, ActivityPlannerActivity.class)
                .putExtra(EXTRA_REMOTE_ID, activityDefinitionRemoteId)
                .putExtra(EXTRA_FOR_DAY, forDay.getMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_planner);
        // Injection has to come before the query below, because database is not set until it runs.
        ComponentProvider.getComponent(this).inject(this);
        // The left join keeps the exercise row when it has no matching equipment; the equipment
        // column is then null. The remote id is passed as a bound argument, turned to text.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT d.name, e.name, d.muscle_group_key"
                        + " FROM activity_definition d LEFT JOIN equipment e ON e.equipment_key = d.equipment_key"
                        + " WHERE d.remote_id = ?", new String[]{String.valueOf(getRemoteId())});
        // When no row matches, the labels keep their layout text and the add button is still wired
        // below.
        if (cursor.moveToFirst()) {
            ((TextView) findViewById(R.id.name)).setText(cursor.getString(0));
            ((TextView) findViewById(R.id.equipment)).setText(cursor.getString(1));
            // The stored key is matched against every MuscleGroup by a linear scan; if none
            // matches, including a null key, the muscle group label stays unchanged.
            for (MuscleGroup muscleGroup : MuscleGroup.values()) {
                if (muscleGroup.key.equals(cursor.getString(2))) {
                    ((TextView) findViewById(R.id.muscle_group)).setText(muscleGroup.nameResId);
                }
            }
        }
        // The cursor is closed once its one row has been read, so its resources are not held for
        // the screen's lifetime.
        cursor.close();
        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });
    }

    private long getRemoteId() {
        // A missing extra reads as 0.
        return getIntent().getLongExtra(EXTRA_REMOTE_ID, 0);
    }

    private void add() {
        // The inserter takes a list, so the one exercise is wrapped in a single-item list.
        List<Long> remoteIds = Collections.singletonList(getRemoteId());
        long planDefinitionLocalId = getIntent().getLongExtra(EXTRA_PLAN_DEFINITION_LOCAL_ID, 0);
        // A plan id above zero picks the plan-day insert with the day id, which defaults to 0;
        // otherwise the calendar insert runs. Example: an intent from the calendar overload has no
        // plan id, reads 0, and inserts for the day from EXTRA_FOR_DAY.
        Single<List<Long>> insert = planDefinitionLocalId > 0
                ? activityInserter.insertForPlanDefinitionDay(remoteIds, planDefinitionLocalId, getIntent().getIntExtra(EXTRA_DAY_ID, 0))
                : activityInserter.insertForDay(remoteIds, Timestamp.fromMillis(getIntent().getLongExtra(EXTRA_FOR_DAY, 0)));
        // On success the returned local ids are ignored and the screen closes with RESULT_OK; on
        // failure ErrorHandler gets the error and the screen stays open.
        insert.compose(new SchedulerTransformer<List<Long>>()).subscribe(new Action1<List<Long>>() {
            @Override
            public void call(List<Long> localIds) {
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrorHandler());
    }
}
