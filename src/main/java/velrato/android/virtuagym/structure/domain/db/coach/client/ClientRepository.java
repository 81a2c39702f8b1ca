/*
 * The coach's clients in the app database: replaced as a whole by each sync, read page by page
 * (ordered by name, filtered by a search on "first last") and counted.
 */
package velrato.android.virtuagym.structure.domain.db.coach.client;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

public class ClientRepository {

    private final DatabaseHelper database;

    @Inject
    public ClientRepository(DatabaseHelper database) {
        this.database = database;
    }

    /**
     * Counts every row, whatever the search; the count runs only when subscribed, on the
     * subscriber's thread.
     */
    public Observable<Integer> sumCoachClients() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // queryNumEntries returns a long, narrowed here to int.
                return (int) DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "coach_clients");
            }
        });
    }

    /** The page (counted from 1) of the clients whose "first last" name holds the query. */
    public List<ClientModel> getClients(String query, int page, int perPage) {
        List<ClientModel> clients = new ArrayList<>();
        // The query is a bound argument, so quotes are not special, but % and _ in it still act as
        // LIKE wildcards. A null query becomes empty and matches all names, except rows with a
        // null first or last name, whose concatenation is null. Page 1 gives offset 0; page 3 with
        // 20 per page skips 40 rows.
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT id, first_name, last_name, is_pro, avatar FROM coach_clients"
                        + " WHERE first_name || ' ' || last_name LIKE ?"
                        + " ORDER BY first_name, last_name LIMIT ? OFFSET ?",
                new String[]{"%" + (query == null ? "" : query) + "%",
                        String.valueOf(perPage), String.valueOf((page - 1) * perPage)})) {
            while (cursor.moveToNext()) {
                ClientModel client = new ClientModel();
                client.id = cursor.getLong(0);
                client.firstName = cursor.getString(1);
                client.lastName = cursor.getString(2);
                // is_pro is stored from a boolean as 1 or 0, so any nonzero value reads as pro.
                client.isPro = cursor.getInt(3) != 0;
                client.avatar = cursor.getString(4);
                clients.add(client);
            }
        }
        return clients;
    }

    /**
     * Builds all rows first and then hands the whole list to the database helper in one call; an
     * empty list passes an empty row list.
     */
    public void replaceAll(List<ClientModel> clients) {
        List<ContentValues> rows = new ArrayList<>();
        for (ClientModel client : clients) {
            ContentValues values = new ContentValues();
            values.put("id", client.id);
            values.put("first_name", client.firstName);
            values.put("last_name", client.lastName);
            values.put("is_pro", client.isPro);
            values.put("avatar", client.avatar);
            rows.add(values);
        }
        database.replaceAll("coach_clients", rows);
    }
}
