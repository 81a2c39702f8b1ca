/*
 * Stand-in routes of the platform's group API, for the user named by user_id (or by the posted
 * userId): a group as that user sees it (member count, joined, invite pending, admin), its
 * messages (a private group's only for its members and admins), the admin check, joining (an open
 * group at once; a private one by asking for an invite, which a second tap takes back), and the
 * older API's page (from 0) of a group's members.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class GroupRoutes {

    static void register(final StubServer server) {
        server.route("GET", "/groups/(\\d+)", request -> forUser(group(server, request), user(request)));
        server.route("GET", "/groups/(\\d+)/messages", request -> {
            JsonObject group = forUser(group(server, request), user(request));
            boolean access = !group.get("isPrivate").getAsBoolean()
                    || group.get("joined").getAsBoolean() || group.get("userIsAdmin").getAsBoolean();
            return access ? group.getAsJsonArray("messages") : new JsonArray();
        });
        server.route("GET", "/groups/(\\d+)/admin_check",
                request -> success(group(server, request).getAsJsonArray("adminIds").contains(user(request))));
        server.route("POST", "/groups/(\\d+)/join", request -> {
            JsonObject group = group(server, request);
            JsonElement user = request.body.getAsJsonObject().get("userId");
            JsonArray pending = group.getAsJsonArray("pendingIds");
            JsonArray members = group.getAsJsonArray("memberIds");
            if (!group.get("isPrivate").getAsBoolean()) {
                if (!members.contains(user)) {
                    members.add(user);
                }
            } else if (!pending.remove(user)) {
                pending.add(user);
            }
            return success(true);
        });
        server.route("GET", "/group/(\\d+)/members", request -> {
            JsonArray members = new JsonArray();
            for (JsonElement id : group(server, request).getAsJsonArray("memberIds")) {
                members.add(server.find("users", "id", id.getAsInt()));
            }
            return StubServer.page(members, request.intQuery("page", 0) + 1, request.intQuery("max_results", 20));
        });
    }

    private static JsonObject group(StubServer server, StubServer.Request request) {
        return server.find("groups", "id", request.intPath(1));
    }

    private static JsonPrimitive user(StubServer.Request request) {
        return new JsonPrimitive(request.intQuery("user_id", 0));
    }

    private static JsonObject forUser(JsonObject stored, JsonPrimitive user) {
        JsonObject group = stored.deepCopy();
        group.addProperty("memberCount", stored.getAsJsonArray("memberIds").size());
        group.addProperty("joined", stored.getAsJsonArray("memberIds").contains(user));
        group.addProperty("invitePending", stored.getAsJsonArray("pendingIds").contains(user));
        group.addProperty("userIsAdmin", stored.getAsJsonArray("adminIds").contains(user));
        return group;
    }

    private static JsonObject success(boolean success) {
        JsonObject response = new JsonObject();
        response.addProperty("success", success);
        return response;
    }
}
