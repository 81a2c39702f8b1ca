/*
 * The server stand-in's check-in barcodes: a member's barcodes from the data file's "barcodes".
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class BarcodeRoutes {

    static void register(StubServer server) {
        server.route("GET", "/users/(\\d+)/barcodes", request -> {
            JsonArray result = new JsonArray();
            for (JsonElement barcode : server.list("barcodes")) {
                if (barcode.getAsJsonObject().get("userId").getAsInt() == request.intPath(1)) {
                    result.add(barcode);
                }
            }
            return result;
        });
    }
}
