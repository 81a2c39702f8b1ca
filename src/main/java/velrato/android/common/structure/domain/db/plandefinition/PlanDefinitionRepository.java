/*
 * Reads the plans that have not been deleted from the plan_definition table. Made by injection,
 * or with new and then members-injected.
 */
package velrato.android.common.structure.domain.db.plandefinition;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.db.d.ActivityDataMapper;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;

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
                return nonProOnly ? query("pro = ?", "0") : query("1");
            }
        });
    }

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
