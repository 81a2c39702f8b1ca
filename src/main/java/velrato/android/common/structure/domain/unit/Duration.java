/*
 * A length of time, kept in whole seconds.
 */
package velrato.android.common.structure.domain.unit;

import java.util.concurrent.TimeUnit;

public class Duration {

    private final int seconds;

    public Duration(int value, TimeUnit unit) {
        seconds = (int) unit.toSeconds(value);
    }

    /** The length in seconds. */
    public int getValue() {
        return seconds;
    }
}
