/*
 * The activity table of done and planned activities.
 */
package velrato.android.common.structure.domain.db.activity;

public final class ActivityTable {

    public static String getTableName() {
        return "activity";
    }

    public static String getLocalIdColumn() {
        return "local_id";
    }
}
