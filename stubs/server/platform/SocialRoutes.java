/*
 * Stand-in routes of the platform's social API: messages and social updates with their comments
 * (posting stores the comment), the users who liked a message, a social update or a group, and
 * the followers and followings of a user, 20 users a page.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SocialRoutes {

    private static final int PER_PAGE = 20;

    static void register(final StubServer server) {
        server.route("GET", "/(messages|social_updates)/(\\d+)",
                request -> server.find(request.path.group(1), "id", request.intPath(2)));
        server.route("POST", "/(messages|social_updates)/(\\d+)/comments", request -> {
            JsonObject item = server.find(request.path.group(1), "id", request.intPath(2));
            JsonObject body = request.body.getAsJsonObject();
            JsonObject user = server.find("users", "id", body.get("userId").getAsInt());
            JsonArray comments = item.getAsJsonArray("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", comments.size() + 1);
            comment.addProperty("entityId", item.get("id").getAsInt());
            comment.addProperty("userId", user.get("id").getAsInt());
            comment.addProperty("userDisplayName", user.get("name").getAsString());
            comment.addProperty("userAvatar", user.get("avatarId").getAsString());
            comment.add("text", body.get("text"));
            comment.addProperty("timestamp", System.currentTimeMillis() / 1000);
            comments.add(comment);
            return comment;
        });
        server.route("GET", "/(messages|social_updates|groups)/(\\d+)/likers", request -> users(server,
                server.find(request.path.group(1), "id", request.intPath(2)).getAsJsonArray("likerIds"), request));
        server.route("GET", "/users/(\\d+)/followings", request -> users(server,
                server.find("users", "id", request.intPath(1)).getAsJsonArray("followingIds"), request));
        server.route("GET", "/users/(\\d+)/followers", request -> {
            JsonArray ids = new JsonArray();
            for (JsonElement user : server.list("users")) {
                JsonObject follower = user.getAsJsonObject();
                if (follower.has("followingIds")
                        && follower.getAsJsonArray("followingIds").contains(new JsonPrimitive(request.intPath(1)))) {
                    ids.add(follower.get("id"));
                }
            }
            return users(server, ids, request);
        });
    }

    /** The page that the request asks for of the users with the ids. */
    private static JsonArray users(StubServer server, JsonArray ids, StubServer.Request request) {
        JsonArray users = new JsonArray();
        for (JsonElement id : ids) {
            users.add(server.find("users", "id", id.getAsInt()));
        }
        return StubServer.page(users, request.intQuery("page", 1), PER_PAGE);
    }
}
