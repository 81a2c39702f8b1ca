/*
 * The heart_rate table: readings with the local id of their activity.
 */
package velrato.android.common.structure.domain.db.heartrate;

public final class HeartRateTable {

    public static String getTableName() {
        return "heart_rate";
    }
}
