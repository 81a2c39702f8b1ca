/*
 * Loads and stores the activity of a heart rate measurement and its readings.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.interactor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.db.heartrate.HeartRateRepository;
import velrato.android.common.structure.domain.db.heartrate.HeartRateTable;
import velrato.android.common.structure.domain.model.activity.Activity;
import velrato.android.common.structure.domain.model.activity.ActivityDefinition;
import velrato.android.common.structure.domain.model.heartrate.HeartRate;
import velrato.android.common.structure.domain.model.heartrate.HeartRateMapper;
import velrato.android.common.structure.domain.unit.Duration;
import velrato.android.common.structure.presentation.progresstracker.graph.model.GraphPoint;

/**
 * Each Func is an inner class that reads the enclosing interactor's database, so it is created
 * from an instance, as in interactor.new LoadDefinitionFunc(id).
 */
public class HeartRateMeasurementInteractor {

    /**
     * The column order must match readDefinition's offsets: remote_id is the first column, then
     * name at +1, thumbnail at +2 and kcal_per_hour at +3. Every query using this string must
     * alias activity_definition as d.
     */
    private static final String DEFINITION_COLUMNS = "d.remote_id, d.name, d.thumbnail, d.kcal_per_hour";

    public final HeartRateRepository heartRateRepository;
    private final DatabaseHelper database;

    @Inject
    public HeartRateMeasurementInteractor(HeartRateRepository heartRateRepository, DatabaseHelper database) {
        this.heartRateRepository = heartRateRepository;
        this.database = database;
    }

    /** The stored activity with its definition; a new, unstored activity when none has the local id. */
    public Observable<Activity> loadActivity(final long localId) {
        // fromCallable runs the query only when the Observable is subscribed, on the subscribing
        // thread. An exception thrown by the query reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<Activity>() {
            @Override
            public Activity call() {
                // The LEFT JOIN still returns an activity that has no matching definition, with
                // the definition columns NULL. Columns 0 to 2 come from activity, and the
                // definition starts at column 3.
                Cursor cursor = database.getReadableDatabase().rawQuery("SELECT a.local_id, a.duration, a.external_origin, "
                        + DEFINITION_COLUMNS + " FROM activity a LEFT JOIN activity_definition d"
                        + " ON d.remote_id = a.definition_remote_id WHERE a.local_id = ?", new String[]{String.valueOf(localId)});
                // When no row matches, this fresh Activity is emitted with its info fields left as
                // constructed.
                Activity activity = new Activity();
                // Only the first matching row is read.
                if (cursor.moveToFirst()) {
                    activity.info.localId = cursor.getLong(0);
                    // The stored duration is a number of seconds.
                    activity.info.duration = new Duration(cursor.getInt(1), TimeUnit.SECONDS);
                    activity.info.externalOrigin = cursor.getString(2);
                    activity.definition = readDefinition(cursor, 3);
                    // The info's definition id is copied from the definition just read, so the two
                    // agree.
                    activity.info.definitionRemoteId = activity.definition.remoteId;
                }
                cursor.close();
                return activity;
            }
        });
    }

    /**
     * Reads four consecutive columns from the given offset. loadActivity passes 3 and
     * LoadDefinitionFunc passes 0.
     */
    private static ActivityDefinition readDefinition(Cursor cursor, int column) {
        ActivityDefinition definition = new ActivityDefinition();
        definition.remoteId = cursor.getLong(column);
        definition.name = cursor.getString(column + 1);
        definition.thumbnail = cursor.getString(column + 2);
        definition.kcalPerHour = cursor.getInt(column + 3);
        return definition;
    }

    /** Gives the activity the stored definition with the remote id. */
    public class LoadDefinitionFunc implements Func1<Activity, Observable<Activity>> {

        private final long definitionRemoteId;

        public LoadDefinitionFunc(long definitionRemoteId) {
            this.definitionRemoteId = definitionRemoteId;
        }

        /**
         * The query runs synchronously inside call, on whatever thread the operator calls it from.
         * When no definition has the id, the activity keeps its current definition. The same
         * activity object is mutated and emitted.
         */
        @Override
        public Observable<Activity> call(Activity activity) {
            Cursor cursor = database.getReadableDatabase().rawQuery("SELECT " + DEFINITION_COLUMNS
                    + " FROM activity_definition d WHERE d.remote_id = ?", new String[]{String.valueOf(definitionRemoteId)});
            if (cursor.moveToFirst()) {
                activity.definition = readDefinition(cursor, 0);
            }
            cursor.close();
            return Observable.just(activity);
        }
    }

    /** Makes the activity the one measured: its definition, duration and the measuring device. */
    public class CreateActivityFunc implements Func1<Activity, Activity> {

        private final Duration duration;
        private final String externalOrigin;

        public CreateActivityFunc(Duration duration, String externalOrigin) {
            this.duration = duration;
            this.externalOrigin = externalOrigin;
        }

        /**
         * This dereferences activity.definition, so it must not be null by this step; running it
         * after LoadDefinitionFunc gives it the loaded definition's id. It mutates and returns the
         * same object.
         */
        @Override
        public Activity call(Activity activity) {
            activity.info.definitionRemoteId = activity.definition.remoteId;
            activity.info.duration = duration;
            activity.info.externalOrigin = externalOrigin;
            return activity;
        }
    }

    /** The graph points of the activity's readings. */
    public class HeartRateDataFunc implements Func1<List<HeartRate>, Observable<List<GraphPoint>>> {

        public HeartRateDataFunc(Activity activity) {
        }

        @Override
        public Observable<List<GraphPoint>> call(List<HeartRate> heartRates) {
            // All readings in the list are mapped in one call and emitted as a single list.
            return Observable.just(HeartRateMapper.toGraphPoints(heartRates));
        }
    }

    /** Stores the readings under the activity's local id, once the activity is stored; emits their number. */
    public class SaveHeartRateFunc implements Func1<Object, Observable<Integer>> {

        private final Activity activity;
        private final List<HeartRate> heartRates;

        public SaveHeartRateFunc(Activity activity, List<HeartRate> heartRates) {
            this.activity = activity;
            this.heartRates = heartRates;
        }

        @Override
        public Observable<Integer> call(Object stored) {
            SQLiteDatabase db = database.getWritableDatabase();
            // All inserts share one transaction. If any step throws, setTransactionSuccessful is
            // never reached, and endTransaction in the finally block rolls them all back.
            db.beginTransaction();
            try {
                for (HeartRate heartRate : heartRates) {
                    ContentValues values = new ContentValues();
                    // localId is read when call runs, not when the Func is built, so an id the
                    // activity was given when it was stored is picked up.
                    values.put("activity_local_id", activity.info.localId);
                    values.put("bpm", heartRate.bpm);
                    db.insert(HeartRateTable.getTableName(), null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Emits the number of readings handed in, for example 3 for three readings, not a
            // count of stored rows.
            return Observable.just(heartRates.size());
        }
    }
}
