/*
 * Reads and writes the activities of plan days in the activity table, and puts a plan's days on
 * calendar dates.
 */
package velrato.android.common.structure.domain.db.d;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.activity.ActivityInserter;
import velrato.android.common.structure.domain.model.d.WorkoutActivity;

/**
 * Plan-day activities are identified by plan_definition_local_id, day_id and position. Calendar
 * activities are written through ActivityInserter with a timestamp instead, and schedule turns the
 * first kind into the second.
 */
public class ActivityDataMapper {

    private final DatabaseHelper database;
    private final ActivityInserter activityInserter;

    @Inject
    public ActivityDataMapper(DatabaseHelper database, ActivityInserter activityInserter) {
        this.database = database;
        this.activityInserter = activityInserter;
    }

    /** The plan's activities by day id, days and activities in their order. */
    public LinkedHashMap<Integer, List<WorkoutActivity>> findByPlanDefinition(long planDefinitionLocalId) {
        // The LEFT JOIN keeps activities whose definition is not stored, and their name is null.
        // Sorting by day and then by position keeps each day's rows together and in order.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT a.local_id, a.definition_remote_id, d.name,"
                + " a.duration, a.day_id, a.position, a.linked FROM activity a LEFT JOIN activity_definition d"
                + " ON d.remote_id = a.definition_remote_id WHERE a.plan_definition_local_id = ?"
                + " ORDER BY a.day_id, a.position", new String[]{String.valueOf(planDefinitionLocalId)});
        // A LinkedHashMap keeps the ascending day_id order of the query. Days with no activities
        // get no entry, so the keys can skip numbers.
        LinkedHashMap<Integer, List<WorkoutActivity>> days = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            WorkoutActivity activity = new WorkoutActivity();
            activity.localId = cursor.getLong(0);
            activity.definitionRemoteId = cursor.getLong(1);
            activity.name = cursor.getString(2);
            activity.duration = cursor.getInt(3);
            activity.planDefinitionLocalId = planDefinitionLocalId;
            activity.dayId = cursor.getInt(4);
            activity.position = cursor.getInt(5);
            // linked is stored as 1 or 0, and any other value reads as false.
            activity.linked = cursor.getInt(6) == 1;
            // The first row of a day opens that day's list, and later rows of the same day are
            // appended to it.
            if (!days.containsKey(activity.dayId)) {
                days.put(activity.dayId, new ArrayList<WorkoutActivity>());
            }
            days.get(activity.dayId).add(activity);
        }
        cursor.close();
        return days;
    }

    /** Stores the new activities; emits their number. */
    public Single<Integer> insert(final List<WorkoutActivity> activities) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                SQLiteDatabase db = database.getWritableDatabase();
                for (WorkoutActivity activity : activities) {
                    ContentValues values = new ContentValues();
                    values.put("definition_remote_id", activity.definitionRemoteId);
                    values.put("duration", activity.duration);
                    values.put("plan_definition_local_id", activity.planDefinitionLocalId);
                    values.put("day_id", activity.dayId);
                    values.put("position", activity.position);
                    values.put("linked", activity.linked ? 1 : 0);
                    activity.localId = db.insert("activity", null, values);
                }
                return activities.size();
            }
        });
    }

    /**
     * Deletes each activity by its local id and emits the list size, even when some ids match no
     * row.
     */
    public Single<Integer> delete(final List<WorkoutActivity> activities) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                for (WorkoutActivity activity : activities) {
                    database.getWritableDatabase().delete("activity", "local_id = ?",
                            new String[]{String.valueOf(activity.localId)});
                }
                return activities.size();
            }
        });
    }

    /** Links the activity to the next one of its day, or unlinks it. */
    public Single<Integer> setLinked(final long localId, final boolean linked) {
        // Emits the number of rows updated, which is 0 when no activity has the id.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                ContentValues values = new ContentValues();
                values.put("linked", linked ? 1 : 0);
                return database.getWritableDatabase().update("activity", values, "local_id = ?",
                        new String[]{String.valueOf(localId)});
            }
        });
    }

    /**
     * Puts the plan's days on the dates, the first day on the first date and so on, starting
     * again with the first day when the days run out; emits the number of calendar activities.
     */
    public Single<Integer> schedule(final long planDefinitionLocalId, final List<Timestamp> dates) {
        // The plan's days are read synchronously inside the callable. With days [A, B] and five
        // dates, the dates get A, B, A, B, A. A plan with no days emits 0 and stores nothing.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                List<List<WorkoutActivity>> days = new ArrayList<>(findByPlanDefinition(planDefinitionLocalId).values());
                int count = 0;
                // The !days.isEmpty() check stops the loop before i % days.size() could divide by
                // zero.
                for (int i = 0; i < dates.size() && !days.isEmpty(); i++) {
                    List<Long> definitionRemoteIds = new ArrayList<>();
                    // Only the order of the days is used, not their ids, so days 1 and 3 map the
                    // same way as days 1 and 2.
                    for (WorkoutActivity activity : days.get(i % days.size())) {
                        definitionRemoteIds.add(activity.definitionRemoteId);
                    }
                    // toBlocking() waits for each date's insert on this thread before moving to
                    // the next date. Only definition ids are copied, so duration and linked are
                    // not carried over to the calendar rows. The count is the sum of the ids
                    // returned.
                    count += activityInserter.insertForDay(definitionRemoteIds, dates.get(i)).toBlocking().value().size();
                }
                return count;
            }
        });
    }
}
