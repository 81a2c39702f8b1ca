/*
 * One value of a body metric (weight, fat share, ...) as measured at a time.
 */
package velrato.android.common.structure.domain.model.bodymetric;

import velrato.android.common.structure.data.time.Timestamp;

public class BodyMetric {

    /** The key of the metric's definition. */
    public final String typeKey;
    public final Double value;
    public final Timestamp timestamp;

    public BodyMetric(String typeKey, Double value, Timestamp timestamp) {
        this.typeKey = typeKey;
        this.value = value;
        this.timestamp = timestamp;
    }

    public boolean hasValue() {
        return value != null;
    }
}
