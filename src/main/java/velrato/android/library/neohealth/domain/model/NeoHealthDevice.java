/*
 * A NeoHealth device that the app takes measurements from.
 */
package velrato.android.library.neohealth.domain.model;

import java.util.Locale;

public class NeoHealthDevice {

    public enum DeviceModel {
        ONYX,
        HEART_RATE_MONITOR;

        /** Names the device as the origin of what it measured. */
        public String getExternalOrigin() {
            return "neohealth_" + name().toLowerCase(Locale.ROOT);
        }
    }
}
