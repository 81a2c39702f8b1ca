/*
 * The app's database: one table per kind of stored data, created in its plainest form.
 */
package velrato.android.common.structure.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * There is one instance per application component, so every injected user shares this helper and
 * the database it opens.
 */
@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * onCreate runs these statements in array order on first open. A change here reaches only new
     * databases, because the version stays 1 and onUpgrade does nothing.
     */
    private static final String[] TABLES = {
            "CREATE TABLE coach_clients (id INTEGER PRIMARY KEY, first_name TEXT, last_name TEXT, is_pro INTEGER, avatar TEXT)",
            "CREATE TABLE activity_definition (remote_id INTEGER PRIMARY KEY, name TEXT, thumbnail TEXT,"
                    + " equipment_key TEXT, muscle_group_key TEXT, cardio INTEGER DEFAULT 0, kcal_per_hour INTEGER DEFAULT 0)",
            "CREATE TABLE equipment (equipment_key TEXT PRIMARY KEY, name TEXT)",
            // an activity is done on a calendar day (timestamp in seconds) or planned on a plan day
            "CREATE TABLE activity (local_id INTEGER PRIMARY KEY AUTOINCREMENT, definition_remote_id INTEGER,"
                    + " timestamp INTEGER, duration INTEGER, plan_definition_local_id INTEGER, day_id INTEGER,"
                    + " position INTEGER, external_origin TEXT, linked INTEGER DEFAULT 0)",
            // heart rate readings of an activity, in the order they were taken
            "CREATE TABLE heart_rate (activity_local_id INTEGER, bpm INTEGER)",
            "CREATE TABLE body_metric_definition (key TEXT PRIMARY KEY, name TEXT, unit TEXT, decimals INTEGER DEFAULT 0)",
            "CREATE TABLE body_metric (local_id INTEGER PRIMARY KEY AUTOINCREMENT, type_key TEXT, value REAL, timestamp INTEGER)",
            "CREATE TABLE plan_definition (local_id INTEGER PRIMARY KEY AUTOINCREMENT, remote_id INTEGER, name TEXT,"
                    + " description TEXT, image TEXT, level TEXT, type TEXT, length INTEGER, custom INTEGER DEFAULT 0,"
                    + " pro INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)",
            "CREATE TABLE club (id INTEGER PRIMARY KEY, name TEXT, portal_group_id INTEGER DEFAULT 0)",
    };

    @Inject
    public DatabaseHelper(Context context) {
        // The file is app.db with the default cursor factory at schema version 1; SQLiteOpenHelper
        // calls onCreate only when the database has no version yet.
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so if one statement throws,
            // none of the tables are kept.
            db.execSQL(table);
        }
    }

    /** Replaces all rows of the table with these, in one transaction. */
    public void replaceAll(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // A delete with no where clause empties the table, so an empty rows list leaves the
            // table empty.
            db.delete(table, null, null);
            for (ContentValues row : rows) {
                // insert returns -1 instead of throwing when a row fails, so that row is left out
                // while the others still commit.
                db.insert(table, null, row);
            }
            // Without this mark, endTransaction rolls back, so an exception in delete or insert
            // keeps the old rows.
            db.setTransactionSuccessful();
        } finally {
            // This is in finally so the transaction always ends, even when a step throws.
            db.endTransaction();
        }
    }

    /**
     * Nothing happens here, so raising the version passed to super would not change existing
     * tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
