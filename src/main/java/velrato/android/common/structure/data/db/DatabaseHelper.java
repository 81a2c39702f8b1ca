/*
 * The app's database: one table per kind of stored data, created in its plainest form.
 */
package velrato.android.common.structure.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String[] TABLES = {
            "CREATE TABLE coach_clients (id INTEGER PRIMARY KEY, first_name TEXT, last_name TEXT, is_pro INTEGER, avatar TEXT)",
    };

    @Inject
    public DatabaseHelper(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL(table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
