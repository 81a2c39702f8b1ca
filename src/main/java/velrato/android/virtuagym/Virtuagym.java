/*
 * The app's Application class.
 */
package velrato.android.virtuagym;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import velrato.android.common.AppConfig;
import velrato.android.common.CommonApplication;
import velrato.android.virtuagym.pro.contrefitness.R;

public class Virtuagym extends CommonApplication {

    /** The URL of an uploaded image in the given size folder, e.g. "clubmemberships/s". */
    public static String getImageUrl(String sizePrefix, String file) {
        return AppConfig.server.getBaseUrl() + "/images/" + sizePrefix + "/" + file;
    }

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static int getPrimaryDarkColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimaryDark);
    }
}
