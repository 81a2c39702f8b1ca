/*
 * A request to the platform's older API, which answers with JSON data; its result says whether it
 * succeeded and holds the data.
 */
package velrato.android.common.api;

import com.google.gson.JsonElement;

public class ApiRequest {

    public static class ApiResult {
        public boolean success;
        public JsonElement data;

        public boolean isSuccess() {
            return success;
        }
    }
}
