/*
 * The app's Application class.
 */
package velrato.android.virtuagym;

import velrato.android.common.AppConfig;
import velrato.android.common.CommonApplication;

public class Virtuagym extends CommonApplication {

    /** The URL of an uploaded image in the given size folder, e.g. "clubmemberships/s". */
    public static String getImageUrl(String sizePrefix, String file) {
        return AppConfig.server.getBaseUrl() + "/images/" + sizePrefix + "/" + file;
    }
}
