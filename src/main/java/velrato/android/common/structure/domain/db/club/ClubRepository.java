/*
 * Reads the clubs that the app keeps in its database.
 */
package velrato.android.common.structure.domain.db.club;

import android.database.Cursor;

import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.domain.model.club.Club;

public class ClubRepository {

    private final DatabaseHelper database;

    public ClubRepository(DatabaseHelper database) {
        this.database = database;
    }

    /** The club with the id; an empty club when none is stored. */
    public Club getClub(int clubId) {
        Club club = new Club();
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT portal_group_id FROM club WHERE id = ?", new String[]{String.valueOf(clubId)});
        if (cursor.moveToFirst()) {
            club.portalGroupId = cursor.getInt(0);
        }
        cursor.close();
        return club;
    }
}
