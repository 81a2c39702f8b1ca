/*
 * Configuration read by the screens: the server whose base URL is a setting in the preference
 * store, so that a run can point the app at any server, and the user's club.
 */
package velrato.android.common;

public final class AppConfig {

    public static final Server server = new Server();
    public static final ClubConfig club = new ClubConfig();

    /** Images are served by the app's server. */
    public String getImageBaseUrl() {
        return server.getBaseUrl();
    }

    public static final class Server {
        public static final String KEY_BASE_URL = "server.base_url";
        public static final String DEFAULT_BASE_URL = "https://api.gymplatform.example";

        public String getBaseUrl() {
            return CommonApplication.prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
        }
    }

    public static final class ClubConfig {

        /** A member of a club is one with a primary club. */
        public boolean isClubMember() {
            return CommonApplication.prefs.hasPrimaryClub();
        }

        public boolean hasSchedule() {
            return CommonApplication.prefs.getBoolean("primary_club.has_schedule", false);
        }
    }
}
