/*
 * Calls the platform's older API through the app's API client, so that it reaches the same server
 * (the server base URL setting).
 */
package velrato.android.common.network;

import com.google.gson.JsonElement;

import java.io.IOException;

import velrato.android.common.api.ApiRequest.ApiResult;
import velrato.android.common.structure.data.logging.ErrorLogger;
import velrato.android.common.structure.injection.CommonInjector;

public final class ApiService {

    /** A page (from 0) of a list with more query parameters, e.g. /group/4/members?page=0&max_results=5. */
    public static String buildUrl(String path, int page, String query) {
        return path + "?page=" + page + "&" + query;
    }

    /** The data at the URL; a failed request gives a result that is not a success. */
    public static ApiResult get(String url) {
        ApiResult result = new ApiResult();
        try {
            result.data = CommonInjector.applicationComponent.apiClient().get(url, JsonElement.class);
            result.success = true;
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return result;
    }
}
