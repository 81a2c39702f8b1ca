/*
 * The server's answer to a request that returns no data, only whether it succeeded.
 */
package velrato.android.common.structure.data.api.response;

public class ApiResponse {

    public boolean success;

    public boolean isSuccessful() {
        return success;
    }
}
