/*
 * Stores the exercise definitions and the equipment that a sync brings, in place of the ones an
 * earlier sync stored.
 */
package velrato.android.common.structure.domain.db.activitydefinition;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.model.activity.ActivityDefinition;
import velrato.android.common.structure.domain.model.activity.Equipment;

public class ActivityDefinitionRepository {

    private final DatabaseHelper database;

    @Inject
    public ActivityDefinitionRepository(DatabaseHelper database) {
        this.database = database;
    }

    /**
     * Definitions are written first and equipment second, each through its own replaceAll call on
     * the helper with one ContentValues per item. Empty lists are still passed on, with no rows.
     */
    public void replaceAll(List<ActivityDefinition> definitions, List<Equipment> equipment) {
        List<ContentValues> rows = new ArrayList<>();
        for (ActivityDefinition definition : definitions) {
            ContentValues values = new ContentValues();
            values.put("remote_id", definition.remoteId);
            values.put("name", definition.name);
            values.put("thumbnail", definition.thumbnail);
            values.put("equipment_key", definition.equipmentKey);
            values.put("muscle_group_key", definition.muscleGroupKey);
            // The boolean is stored as 1 or 0.
            values.put("cardio", definition.cardio ? 1 : 0);
            values.put("kcal_per_hour", definition.kcalPerHour);
            rows.add(values);
        }
        database.replaceAll("activity_definition", rows);
        // The list is replaced with a new one instead of being cleared, so the rows already handed
        // to replaceAll are left unchanged.
        rows = new ArrayList<>();
        for (Equipment item : equipment) {
            ContentValues values = new ContentValues();
            values.put("equipment_key", item.key);
            values.put("name", item.name);
            rows.add(values);
        }
        database.replaceAll("equipment", rows);
    }
}
