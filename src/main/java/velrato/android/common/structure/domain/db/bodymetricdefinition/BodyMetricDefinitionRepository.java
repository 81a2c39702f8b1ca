/*
 * Reads the stored body metric definitions; a sync replaces them all.
 */
package velrato.android.common.structure.domain.db.bodymetricdefinition;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.model.bodymetricdefinition.BodyMetricDefinition;

/**
 * Runs its queries synchronously on the caller's thread, through the injected helper.
 */
public class BodyMetricDefinitionRepository {

    private final DatabaseHelper database;

    @Inject
    public BodyMetricDefinitionRepository(DatabaseHelper database) {
        this.database = database;
    }

    /** The definition with the key, or null when none is stored. */
    public BodyMetricDefinition findByKey(String key) {
        // The key is bound as a query argument, so it is matched exactly as a string.
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT key, name, unit, decimals FROM body_metric_definition WHERE key = ?", new String[]{key});
        BodyMetricDefinition definition = null;
        // Only the first row is read, so if several rows share the key, whichever one SQLite
        // returns first is used.
        if (cursor.moveToFirst()) {
            definition = new BodyMetricDefinition();
            // Columns are read by their position in the SELECT list, so the order key, name, unit,
            // decimals must match these indexes.
            definition.key = cursor.getString(0);
            definition.name = cursor.getString(1);
            definition.unit = cursor.getString(2);
            definition.decimals = cursor.getInt(3);
        }
        cursor.close();
        return definition;
    }

    /**
     * The four fields are copied column by column, and the table's rows are then exchanged through
     * the helper's replaceAll. An empty list is passed on with no rows.
     */
    public void replaceAll(List<BodyMetricDefinition> definitions) {
        List<ContentValues> rows = new ArrayList<>();
        for (BodyMetricDefinition definition : definitions) {
            ContentValues values = new ContentValues();
            values.put("key", definition.key);
            values.put("name", definition.name);
            values.put("unit", definition.unit);
            values.put("decimals", definition.decimals);
            rows.add(values);
        }
        database.replaceAll("body_metric_definition", rows);
    }
}
