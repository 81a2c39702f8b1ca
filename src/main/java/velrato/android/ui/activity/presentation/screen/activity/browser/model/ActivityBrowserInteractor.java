/*
 * Reads the exercise definitions that match the search query and the filters, a page at a time
 * and by name, and adds chosen definitions to a calendar day.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.activity.ActivityInserter;
import velrato.android.common.structure.domain.db.rx.transformer.SchedulerTransformer;

/**
 * Filter state lives in public fields that callers set before calling load. Each call to load
 * reads those fields at that moment.
 */
public class ActivityBrowserInteractor {

    /**
     * Rows per page. The presenter's next offset grows by however many rows each page actually
     * returned.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * A null or empty query adds no name condition.
     */
    public String query;
    public boolean onlyCardio;
    /**
     * Null means no filter on equipment_key.
     */
    public String equipmentKey;
    /**
     * Null means no filter on muscle_group_key.
     */
    public String muscleGroupKey;
    public final ActivityInserter activityInserter;
    private final DatabaseHelper database;

    @Inject
    public ActivityBrowserInteractor(DatabaseHelper database, ActivityInserter activityInserter) {
        this.database = database;
        this.activityInserter = activityInserter;
    }

    /** The page of matching definitions that starts at the offset. */
    public Single<List<ActivityBrowserItem>> load(final int offset) {
        // The clause starts as "1", which is always true, so each condition can be appended with "
        // AND ". With no filters set, every row matches. Example: query "row" and equipment "x"
        // give "1 AND name LIKE ? AND equipment_key = ?" with the arguments "%row%" and "x".
        final StringBuilder where = new StringBuilder("1");
        final List<String> args = new ArrayList<>();
        if (query != null && !query.isEmpty()) {
            where.append(" AND name LIKE ?");
            // Wrapping the query in % on both sides matches it anywhere in the name.
            args.add("%" + query + "%");
        }
        if (equipmentKey != null) {
            where.append(" AND equipment_key = ?");
            args.add(equipmentKey);
        }
        if (muscleGroupKey != null) {
            where.append(" AND muscle_group_key = ?");
            args.add(muscleGroupKey);
        }
        if (onlyCardio) {
            where.append(" AND cardio = 1");
        }
        // The filter clause and its arguments are fixed when load is called, but the database is
        // read only when the Single is subscribed to, on whatever scheduler the caller applies.
        return Single.fromCallable(new Callable<List<ActivityBrowserItem>>() {
            @Override
            public List<ActivityBrowserItem> call() {
                // The limit "offset,PAGE_SIZE" skips offset rows. For example, offset 30 returns
                // rows 31 to 60 in name order.
                Cursor cursor = database.getReadableDatabase().query("activity_definition", new String[]{"remote_id", "name"},
                        where.toString(), args.toArray(new String[0]), null, null, "name", offset + "," + PAGE_SIZE);
                List<ActivityBrowserItem> items = new ArrayList<>();
                while (cursor.moveToNext()) {
                    items.add(new ActivityBrowserItem(cursor.getLong(0), cursor.getString(1)));
                }
                cursor.close();
                return items;
            }
        });
    }

    /**
     * Remote ids keep the order of the given items. Unlike load, the result already has
     * SchedulerTransformer applied, so callers subscribe to it directly.
     */
    public Single<Integer> addToCalendar(List<ActivityBrowserItem> items, Timestamp day) {
        List<Long> remoteIds = new ArrayList<>();
        for (ActivityBrowserItem item : items) {
            remoteIds.add(item.remoteId);
        }
        return activityInserter.insertForDay(remoteIds, day)
                .map(new InsertResultMapper())
                .compose(new SchedulerTransformer<Integer>());
    }

    /** Reduces the local ids of inserted activities to their number. */
    public class InsertResultMapper implements Func1<List<Long>, Integer> {

        @Override
        public Integer call(List<Long> localIds) {
            // The number of local ids the inserter returned for the day.
            return localIds.size();
        }
    }
}
