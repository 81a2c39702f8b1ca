/*
 * Stores the body metrics that have a value, off the main thread, then calls back with their number.
 */
package velrato.android.common.structure.domain.db.bodymetric;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.model.bodymetric.BodyMetric;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.injection.CommonInjector;

/**
 * Keeps the list it is given from create until execute reads it on a background thread.
 */
public class InsertBodyMetricsAction {

    private final List<BodyMetric> bodyMetrics;

    private InsertBodyMetricsAction(List<BodyMetric> bodyMetrics) {
        this.bodyMetrics = bodyMetrics;
    }

    /**
     * The list is kept, not copied, so changes made to it before the background work reads it
     * change what is stored.
     */
    public static InsertBodyMetricsAction create(List<BodyMetric> bodyMetrics) {
        return new InsertBodyMetricsAction(bodyMetrics);
    }

    /**
     * The callback receives the Integer count as an Object, and any exception goes to ErrorHandler
     * instead of the callback. For example, three metrics with one null value give two rows and a
     * callback with 2.
     */
    public void execute(Action1<Object> callback) {
        RxExtensions.applySchedulers(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                SQLiteDatabase db = CommonInjector.applicationComponent.databaseHelper().getWritableDatabase();
                int stored = 0;
                for (BodyMetric metric : bodyMetrics) {
                    // A metric without a value is skipped and not stored as a null row.
                    if (metric.hasValue()) {
                        ContentValues values = new ContentValues();
                        values.put("type_key", metric.typeKey);
                        values.put("value", metric.value);
                        values.put("timestamp", metric.timestamp.getSeconds());
                        // The insert result is ignored, so stored counts each attempted row,
                        // including one that fails with -1.
                        db.insert("body_metric", null, values);
                        stored++;
                    }
                }
                return stored;
            }
        })).subscribe(callback, new ErrorHandler());
    }
}
