/*
 * Copies a plan with its days and activities into a new custom plan.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;

public class CopyWorkout {

    private final DatabaseHelper database;

    @Inject
    public CopyWorkout(DatabaseHelper database) {
        this.database = database;
    }

    /** Makes the copy; its result is the local id of the new plan. */
    public class CopyTask implements Callable<Long> {

        private final PlanDefinition planDefinition;

        public CopyTask(PlanDefinition planDefinition) {
            this.planDefinition = planDefinition;
        }

        @Override
        public Long call() {
            // The same database handle serves both inserts below.
            SQLiteDatabase db = database.getWritableDatabase();
            // INSERT ... SELECT copies the source row's columns with custom forced to 1. The new
            // row gets its own local_id.
            SQLiteStatement copyPlan = db.compileStatement("INSERT INTO plan_definition (name, description, image,"
                    + " level, type, length, custom, pro) SELECT name, description, image, level, type, length, 1, pro"
                    + " FROM plan_definition WHERE local_id = ?");
            // The source plan is selected by its local id.
            copyPlan.bindLong(1, planDefinition.localId);
            // executeInsert returns the row id of the new plan, which links the copied activities
            // below.
            long localId = copyPlan.executeInsert();
            // Every activity of the source plan is copied under the new plan id, keeping day_id
            // and position so days and order match. This must run after the plan insert, because
            // it needs localId.
            db.execSQL("INSERT INTO activity (definition_remote_id, duration, plan_definition_local_id, day_id, position,"
                    + " linked) SELECT definition_remote_id, duration, ?, day_id, position, linked FROM activity"
                    + " WHERE plan_definition_local_id = ?", new Object[]{localId, planDefinition.localId});
            // The new plan's local id is boxed to Long as the task's result.
            return localId;
        }
    }
}
