/*
 * Reads the plans that have not been deleted from the plan_definition table, and stores the plans
 * that a sync brings. Made by injection, or with new and then members-injected.
 */
package velrato.android.common.structure.domain.db.plandefinition;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.common.structure.domain.model.d.WorkoutActivity;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;

/**
 * The fields are injected after construction, so they must be set before any method runs.
 */
public class PlanDefinitionRepository {

    @Inject
    public DatabaseHelper database;
    @Inject
    public ActivityDataMapper activityDataMapper;

    @Inject
    public PlanDefinitionRepository() {
    }

    /** The plan with its days and their activities. */
    public Single<PlanDefinition> findByLocalId(final Long localId) {
        // get(0) throws IndexOutOfBoundsException when no plan has this id that is not marked
        // deleted. The days are read with a second query.
        return Single.fromCallable(new Callable<PlanDefinition>() {
            @Override
            public PlanDefinition call() {
                PlanDefinition planDefinition = query("local_id = ?", String.valueOf(localId)).get(0);
                planDefinition.daysWithActivities = activityDataMapper.findByPlanDefinition(localId);
                return planDefinition;
            }
        });
    }

    /** The plan that the server knows by the id, or null when there is none here. */
    public Single<PlanDefinition> findByRemoteId(final long remoteId) {
        return Single.fromCallable(new Callable<PlanDefinition>() {
            @Override
            public PlanDefinition call() {
                // When several plans share the remote id, the first one by name is returned. A
                // plan marked deleted gives null.
                List<PlanDefinition> found = query("remote_id = ?", String.valueOf(remoteId));
                return found.isEmpty() ? null : found.get(0);
            }
        });
    }

    /** All plans by name, or those that are not for pro members only. */
    public Single<List<PlanDefinition>> findAll(final boolean nonProOnly) {
        return Single.fromCallable(new Callable<List<PlanDefinition>>() {
            @Override
            public List<PlanDefinition> call() {
                // "1" is always true, so the second query returns every plan not marked deleted.
                // Both lists are sorted by name.
                return nonProOnly ? query("pro = ?", "0") : query("1");
            }
        });
    }

    /**
     * Stores the server's plans with their days' activities in place of the ones an earlier sync
     * stored: a plan keeps its local id, and the user's own (custom) plans stay.
     */
    public void replaceSynced(List<PlanDefinition> planDefinitions) {
        // Everything runs in one transaction on the caller's thread. If any step throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back every change.
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // This starts as every non-custom plan, including plans marked deleted. Plans the sync
            // brings are taken off the list, and the ones left over are deleted with their
            // activities.
            List<Long> stale = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT local_id FROM plan_definition WHERE custom = 0", null);
            while (cursor.moveToNext()) {
                stale.add(cursor.getLong(0));
            }
            cursor.close();
            for (PlanDefinition planDefinition : planDefinitions) {
                // Only non-custom rows are matched, so a custom plan with the same remote id is
                // left alone. toContentValues has no deleted column, so a matched plan keeps its
                // deleted flag.
                cursor = db.rawQuery("SELECT local_id FROM plan_definition WHERE custom = 0 AND remote_id = ?",
                        new String[]{String.valueOf(planDefinition.remoteId)});
                if (cursor.moveToFirst()) {
                    planDefinition.localId = cursor.getLong(0);
                    db.update("plan_definition", PlanDefinitionDataMapper.toContentValues(planDefinition), "local_id = ?",
                            new String[]{String.valueOf(planDefinition.localId)});
                } else {
                    planDefinition.localId = db.insert("plan_definition", null, PlanDefinitionDataMapper.toContentValues(planDefinition));
                }
                cursor.close();
                // Removes by value, because the id is boxed to a Long and remove(Object) is called
                // instead of remove by index.
                stale.remove(planDefinition.localId);
                // The plan's old activities are deleted before the new ones are inserted, so
                // repeated syncs do not duplicate rows.
                db.delete("activity", "plan_definition_local_id = ?", new String[]{String.valueOf(planDefinition.localId)});
                List<WorkoutActivity> activities = new ArrayList<>();
                // Day ids come from the map keys, and positions are renumbered from 0 in list
                // order. For example, day 2 with [X, Y] stores X at (2, 0) and Y at (2, 1).
                for (Map.Entry<Integer, List<WorkoutActivity>> day : planDefinition.daysWithActivities.entrySet()) {
                    for (int position = 0; position < day.getValue().size(); position++) {
                        WorkoutActivity activity = day.getValue().get(position);
                        activity.planDefinitionLocalId = planDefinition.localId;
                        activity.dayId = day.getKey();
                        activity.position = position;
                        activities.add(activity);
                    }
                }
                // Blocks until this plan's activities are written, then moves on to the next plan.
                activityDataMapper.insert(activities).toBlocking().value();
            }
            // Plans that this sync no longer brings are removed together with their plan-day
            // activities.
            for (Long localId : stale) {
                db.delete("activity", "plan_definition_local_id = ?", new String[]{String.valueOf(localId)});
                db.delete("plan_definition", "local_id = ?", new String[]{String.valueOf(localId)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * where is appended after "deleted = 0 AND", so it must be one condition whose ? placeholders
     * match args. All columns are selected and rows are sorted by name.
     */
    private List<PlanDefinition> query(String where, String... args) {
        Cursor cursor = database.getReadableDatabase().query("plan_definition", null, "deleted = 0 AND " + where,
                args, null, null, "name");
        List<PlanDefinition> planDefinitions = new ArrayList<>();
        while (cursor.moveToNext()) {
            planDefinitions.add(PlanDefinitionDataMapper.fromCursor(cursor));
        }
        cursor.close();
        return planDefinitions;
    }
}
