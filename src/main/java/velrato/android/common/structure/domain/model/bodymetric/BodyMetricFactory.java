/*
 * Makes the body metrics of a measurement taken now.
 */
package velrato.android.common.structure.domain.model.bodymetric;

import javax.inject.Inject;

import velrato.android.common.structure.data.time.Timestamp;

public class BodyMetricFactory {

    @Inject
    public BodyMetricFactory() {
    }

    public BodyMetric create(String typeKey, Double value) {
        return new BodyMetric(typeKey, value, Timestamp.now());
    }
}
