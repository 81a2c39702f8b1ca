/*
 * Reads stored heart rate readings.
 */
package velrato.android.common.structure.domain.db.heartrate;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.data.db.QueryBuilder;
import velrato.android.common.structure.domain.db.activity.ActivityTable;
import velrato.android.common.structure.domain.model.heartrate.HeartRate;

/**
 * Runs caller-built SQL and maps its rows to heart rates. The mapper is an inner class, so it is
 * created from a repository instance.
 */
public class HeartRateRepository {

    public final DatabaseHelper database;

    @Inject
    public HeartRateRepository(DatabaseHelper database) {
        this.database = database;
    }

    /** Joins a reading to its activity. */
    public static String getActivityJoinCondition() {
        // Gives the text heart_rate.activity_local_id = activity.local_id, for use in a query's
        // join clause.
        return HeartRateTable.getTableName() + ".activity_local_id = " + ActivityTable.getTableName() + "."
                + ActivityTable.getLocalIdColumn();
    }

    /**
     * The SQL and args from the QueryBuilder are run exactly as given, and the cursor is opened
     * only when the Observable is subscribed. The subscriber has to close it, for example by
     * mapping it with ResultMapper.
     */
    public Observable<Cursor> select(final QueryBuilder.Query query) {
        return Observable.fromCallable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                return database.getReadableDatabase().rawQuery(query.sql, query.args);
            }
        });
    }

    /** Reads the readings of the rows and closes the cursor. */
    public class ResultMapper implements Func1<Cursor, List<HeartRate>> {

        /**
         * Reads forward from the cursor's current position. getColumnIndexOrThrow throws
         * IllegalArgumentException when the query selects no bpm column.
         */
        @Override
        public List<HeartRate> call(Cursor cursor) {
            List<HeartRate> heartRates = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Each reading is built from bpm alone, and its activity is not read.
                heartRates.add(new HeartRate(cursor.getInt(cursor.getColumnIndexOrThrow("bpm"))));
            }
            cursor.close();
            return heartRates;
        }
    }
}
