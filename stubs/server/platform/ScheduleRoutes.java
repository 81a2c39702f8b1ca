/*
 * The platform's club schedules (part of the server stand-in): the events of a user's schedule on
 * one day, from the data file's "schedule_events". Each event there names its "userId" and
 * "scheduleId" beside the fields the app reads; times are {"millis": ...}.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ScheduleRoutes {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    static void register(StubServer server) {
        // ?day= is the first second of the day; a negative schedule id stands for all schedules
        server.route("GET", "/users/(\\d+)/schedules/(-?\\d+)/events", request -> {
            int userId = request.intPath(1);
            long scheduleId = Long.parseLong(request.path.group(2));
            long from = Long.parseLong(request.query.get("day")) * 1000L;
            JsonArray events = new JsonArray();
            for (JsonElement element : server.list("schedule_events")) {
                JsonObject event = element.getAsJsonObject();
                long start = event.getAsJsonObject("startTime").get("millis").getAsLong();
                if (event.get("userId").getAsInt() == userId
                        && (scheduleId < 0 || event.get("scheduleId").getAsLong() == scheduleId)
                        && start >= from && start < from + DAY_MILLIS) {
                    events.add(event);
                }
            }
            return events;
        });
    }
}
