/*
 * Configuration read by the screens: the server whose base URL is a setting in the preference
 * store, so that a run can point the app at any server.
 */
package velrato.android.common;

public final class AppConfig {

    public static final Server server = new Server();

    public static final class Server {
        public static final String KEY_BASE_URL = "server.base_url";
        public static final String DEFAULT_BASE_URL = "https://api.gymplatform.example";

        public String getBaseUrl() {
            return CommonApplication.prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
        }
    }
}
