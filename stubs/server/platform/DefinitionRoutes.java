/*
 * Part of the platform's HTTP API stand-in (see StubServer): what every member's app syncs, the
 * exercise definitions, the equipment, the workout plans with their days' activities and the
 * body metric definitions, each a list of the data file.
 */
package platform;

final class DefinitionRoutes {

    static void register(StubServer server) {
        for (String list : new String[]{"activity_definitions", "equipment", "plan_definitions", "body_metric_definitions"}) {
            server.route("GET", "/" + list, request -> server.list(list));
        }
    }
}
