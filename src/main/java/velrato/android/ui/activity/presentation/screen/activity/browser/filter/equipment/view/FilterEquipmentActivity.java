/*
 * Picks the equipment that the exercise browser filters by, from the equipment in the database,
 * or "all equipment", which clears the filter.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import javax.inject.Inject;

import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.library.ui.activity.R;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.FilterActivity;
import velrato.android.virtuagym.injection.ComponentProvider;

/**
 * Inherits the shared picker; the "all" entry sits at index 0 with a null key, so picking it puts
 * a null equipment key into the result.
 */
public class FilterEquipmentActivity extends FilterActivity {

    @Inject
    public DatabaseHelper database;

    /**
     * The key passed here marks the entry that starts checked; null checks the "all" entry,
     * because keys.indexOf(null) finds the null key at index 0.
     */
    public static Intent createIntent(Context context, String equipmentKey) {
        return new Intent(context, FilterEquipmentActivity.class).putExtra("extra_equipment_key", equipmentKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the query below, which reads the injected database.
        ComponentProvider.getComponent(this).inject(this);
        keys.add(null);
        names.add(getString(R.string.activitysearch_filter_equipment_all));
        // Rows come back sorted by name, so every entry after "all" is alphabetical. Each key and
        // its name are appended together, so index i of both lists describes the same entry.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT equipment_key, name FROM equipment ORDER BY name", null);
        while (cursor.moveToNext()) {
            keys.add(cursor.getString(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
        // Called only after both lists are filled, because showEntries binds the adapter to names
        // and looks up the current key's index in keys.
        showEntries(getIntent().getStringExtra("extra_equipment_key"), "result_data_equipment_key", "result_data_equipment_name");
    }
}
