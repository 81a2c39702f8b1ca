/*
 * Part of the platform's HTTP API stand-in (see StubServer): the home page's content. A user's
 * groups are those whose "memberIds" hold the user, each sent with its member count; the
 * community stream is every message and social update, newest first; a user's nutrition history
 * is the days of "nutrition_history" whose "userId" is the user's, oldest first.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {

    static void register(StubServer server) {
        server.route("GET", "/users/(\\d+)/groups", request -> {
            JsonArray groups = new JsonArray();
            for (JsonElement element : server.list("groups")) {
                JsonObject group = element.getAsJsonObject();
                if (group.has("memberIds")
                        && group.getAsJsonArray("memberIds").contains(new JsonPrimitive(request.intPath(1)))) {
                    JsonObject sent = group.deepCopy();
                    sent.addProperty("memberCount", group.getAsJsonArray("memberIds").size());
                    groups.add(sent);
                }
            }
            return groups;
        });
        server.route("GET", "/stream", request -> {
            List<JsonElement> posts = new ArrayList<>();
            server.list("messages").forEach(posts::add);
            server.list("social_updates").forEach(posts::add);
            posts.sort(Comparator.comparingLong(post -> -post.getAsJsonObject().get("timestamp").getAsLong()));
            return posts;
        });
        server.route("GET", "/users/(\\d+)/nutrition/history", request -> {
            List<JsonElement> days = new ArrayList<>();
            for (JsonElement day : server.list("nutrition_history")) {
                if (day.getAsJsonObject().get("userId").getAsInt() == request.intPath(1)) {
                    days.add(day);
                }
            }
            days.sort(Comparator.comparing(day -> day.getAsJsonObject().get("date").getAsString()));
            return days;
        });
    }
}
