/*
 * The app's Application class.
 */
package velrato.android.virtuagym;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import velrato.android.common.AppConfig;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.domain.db.club.ClubRepository;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.virtuagym.pro.contrefitness.R;

public class Virtuagym extends CommonApplication {

    /** The one preference store, under the name some screens use. */
    public static PreferenceStore settings;
    public static ClubRepository clubRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = prefs;
        clubRepository = new ClubRepository(CommonInjector.applicationComponent.databaseHelper());
    }

    /** The URL of an image on the server, in the size that the path names. */
    public static String getImageUrl(String path, String image) {
        return AppConfig.server.getBaseUrl() + "/" + path + "/" + image;
    }

    public static boolean hasWorkoutsEnabled() {
        return prefs.getBoolean("feature.enable_workouts", false);
    }

    /** The server's thumbnail of the image name in the given size folder, e.g. "activity/thumb/hd". */
    public static String getThumbUrl(String path, String imageName) {
        return AppConfig.server.getBaseUrl() + "/thumb/" + path + "/" + imageName;
    }

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static int getPrimaryDarkColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimaryDark);
    }
}
