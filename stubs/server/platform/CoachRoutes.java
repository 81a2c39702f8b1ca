/*
 * Part of the platform's HTTP API stand-in (see StubServer): a coach's clients. Each client in
 * the data's "clients" list names its coach in "coachId".
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CoachRoutes {

    static void register(StubServer server) {
        server.route("GET", "/coaches/(\\d+)/clients", request -> {
            JsonArray clients = new JsonArray();
            for (JsonElement client : server.list("clients")) {
                if (client.getAsJsonObject().get("coachId").getAsInt() == request.intPath(1)) {
                    clients.add(client);
                }
            }
            return clients;
        });
        server.route("POST", "/coaches/(\\d+)/clients", request -> {
            JsonObject client = request.body.getAsJsonObject();
            int id = 0;
            for (JsonElement other : server.list("clients")) {
                id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
            }
            client.addProperty("id", id + 1);
            client.addProperty("coachId", request.intPath(1));
            server.list("clients").add(client);
            return client;
        });
    }
}
