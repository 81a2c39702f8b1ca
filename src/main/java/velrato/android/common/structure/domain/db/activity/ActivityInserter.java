/*
 * Stores new activities of exercise definitions: on a calendar day or at the end of a plan
 * definition's day. Each insert emits the local ids of the new rows.
 */
package velrato.android.common.structure.domain.db.activity;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.model.activity.Activity;
import velrato.android.common.structure.injection.CommonInjector;

/**
 * Each public insert fills a ContentValues with its own columns and hands it to the private insert
 * below, which writes one activity row per definition id in list order.
 */
public class ActivityInserter {

    private final DatabaseHelper database;

    @Inject
    public ActivityInserter(DatabaseHelper database) {
        this.database = database;
    }

    /**
     * Nothing runs until the Single is subscribed, and it runs on whatever scheduler the caller
     * applies. Positions start at 0 and existing rows on that date are not counted, so ids [7, 9]
     * get positions 0 and 1 even when the day already has activities.
     */
    public Single<List<Long>> insertForDay(final List<Long> definitionRemoteIds, final Timestamp day) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                ContentValues values = new ContentValues();
                // Only the day's seconds and no plan columns, so the rows are calendar activities
                // and not plan-day activities.
                values.put("timestamp", day.getSeconds());
                return insert(database.getWritableDatabase(), definitionRemoteIds, values, 0);
            }
        });
    }

    /**
     * Appends after the activities that this plan day already holds, so earlier rows keep their
     * positions.
     */
    public Single<List<Long>> insertForPlanDefinitionDay(final List<Long> definitionRemoteIds,
                                                         final long planDefinitionLocalId, final int dayId) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                SQLiteDatabase db = database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("plan_definition_local_id", planDefinitionLocalId);
                values.put("day_id", dayId);
                // The row count, not the highest position, becomes the first new position: with 3
                // rows on the day, ids [4, 5] are stored at positions 3 and 4.
                long dayLength = DatabaseUtils.queryNumEntries(db, "activity", "plan_definition_local_id = ? AND day_id = ?",
                        new String[]{String.valueOf(planDefinitionLocalId), String.valueOf(dayId)});
                return insert(db, definitionRemoteIds, values, dayLength);
            }
        });
    }

    /** Stores a done activity at the present time; the new local id is set on the info and emitted. */
    public static Observable<Long> insert(final Activity.Info info) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                ContentValues values = new ContentValues();
                values.put("timestamp", Timestamp.now().getSeconds());
                values.put("duration", info.duration.getValue());
                values.put("external_origin", info.externalOrigin);
                // The list holds a single id, so get(0) is its only result. SQLiteDatabase.insert
                // returns -1 when the row cannot be written, so localId can be -1.
                info.localId = insert(CommonInjector.applicationComponent.databaseHelper().getWritableDatabase(),
                        Collections.singletonList(info.definitionRemoteId), values, 0).get(0);
                return info.localId;
            }
        });
    }

    /**
     * The same ContentValues is reused for every row, and only the definition id and the position
     * are overwritten, so every column the caller put is copied to each row. An empty id list
     * writes nothing and returns an empty list.
     */
    private static List<Long> insert(SQLiteDatabase db, List<Long> definitionRemoteIds, ContentValues values,
                                     long firstPosition) {
        List<Long> localIds = new ArrayList<>();
        for (Long definitionRemoteId : definitionRemoteIds) {
            values.put("definition_remote_id", definitionRemoteId);
            // localIds.size() counts the rows already written in this call, so positions run
            // firstPosition, firstPosition + 1, and so on.
            values.put("position", firstPosition + localIds.size());
            // A failed insert adds -1 to the list, and that entry still advances the next
            // position.
            localIds.add(db.insert("activity", null, values));
        }
        return localIds;
    }
}
