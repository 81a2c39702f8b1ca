/*
 * Maps plan_definition rows to plans and plans to rows, and marks plans as deleted.
 */
package velrato.android.common.structure.domain.db.plandefinition;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.concurrent.Callable;

import rx.Single;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.domain.model.plandefinition.PlanLevel;
import velrato.android.common.structure.domain.model.plandefinition.PlanType;
import velrato.android.common.structure.injection.CommonInjector;

/**
 * The two mappings do not mirror each other: fromCursor reads local_id but not remote_id, while
 * toContentValues writes remote_id but neither local_id nor deleted.
 */
public final class PlanDefinitionDataMapper {

    /**
     * Reads only the cursor's current row without moving it. All nine named columns must be in the
     * result, or getColumnIndexOrThrow throws.
     */
    public static PlanDefinition fromCursor(Cursor cursor) {
        PlanDefinition planDefinition = new PlanDefinition();
        planDefinition.localId = cursor.getLong(cursor.getColumnIndexOrThrow("local_id"));
        planDefinition.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        planDefinition.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        planDefinition.image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
        String level = cursor.getString(cursor.getColumnIndexOrThrow("level"));
        // A null column stays null. A stored name that is not a constant of the enum makes valueOf
        // throw IllegalArgumentException.
        planDefinition.level = level == null ? null : PlanLevel.valueOf(level);
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        planDefinition.type = type == null ? null : PlanType.valueOf(type);
        planDefinition.length = cursor.getInt(cursor.getColumnIndexOrThrow("length"));
        // Only 1 reads as true, and any other stored value gives false.
        planDefinition.custom = cursor.getInt(cursor.getColumnIndexOrThrow("custom")) == 1;
        planDefinition.pro = cursor.getInt(cursor.getColumnIndexOrThrow("pro")) == 1;
        return planDefinition;
    }

    /** The stored columns of a plan that the server sends. */
    public static ContentValues toContentValues(PlanDefinition planDefinition) {
        ContentValues values = new ContentValues();
        values.put("remote_id", planDefinition.remoteId);
        values.put("name", planDefinition.name);
        values.put("description", planDefinition.description);
        values.put("image", planDefinition.image);
        // The enum is stored by name() so that fromCursor can read it back with valueOf.
        values.put("level", planDefinition.level == null ? null : planDefinition.level.name());
        values.put("type", planDefinition.type == null ? null : planDefinition.type.name());
        values.put("length", planDefinition.length);
        values.put("custom", planDefinition.custom ? 1 : 0);
        values.put("pro", planDefinition.pro ? 1 : 0);
        return values;
    }

    /** Marks the plan as deleted, so that it is no longer found; emits the rows changed. */
    public static Single<Integer> markAsDeleted(final PlanDefinition planDefinition) {
        // The row stays in the table, and deleted = 1 hides it from PlanDefinitionRepository,
        // whose queries all begin with deleted = 0. The Single emits 0 when no row has the local
        // id.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                ContentValues values = new ContentValues();
                values.put("deleted", 1);
                return CommonInjector.applicationComponent.databaseHelper().getWritableDatabase()
                        .update("plan_definition", values, "local_id = ?", new String[]{String.valueOf(planDefinition.localId)});
            }
        });
    }
}
