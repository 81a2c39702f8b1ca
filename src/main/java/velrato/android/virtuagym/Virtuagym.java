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

    /** The server's thumbnail of the image name in the given size folder, e.g. "activity/thumb/hd". */
    public static String getThumbUrl(String path, String imageName) {
        return AppConfig.server.getBaseUrl() + "/thumb/" + path + "/" + imageName;
    }
}
