/*
 * Reads the readings of a measurement from the raw string a heart rate device hands over: the bpm
 * values in the order they were taken, separated by commas, e.g. "72,80,95".
 */
package velrato.android.common.structure.domain.model.heartrate;

import java.util.ArrayList;
import java.util.List;

public final class HeartRateParser {

    public static List<HeartRate> parse(String values) {
        List<HeartRate> heartRates = new ArrayList<>();
        for (String value : values.split(",")) {
            if (!value.trim().isEmpty()) {
                heartRates.add(new HeartRate(Integer.parseInt(value.trim())));
            }
        }
        return heartRates;
    }
}
