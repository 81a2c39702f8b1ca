/*
 * The body metrics of one scale measurement, made by the factory and kept for saving.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.model;

import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.domain.model.bodymetric.BodyMetric;
import velrato.android.common.structure.domain.model.bodymetric.BodyMetricFactory;

public class NeoHealthOnyxMeasurementModel {

    public final BodyMetricFactory bodyMetricFactory;
    public final NeoHealthOnyxMeasurementHelper helper;
    public List<BodyMetric> bodyMetrics;

    @Inject
    public NeoHealthOnyxMeasurementModel(BodyMetricFactory bodyMetricFactory, NeoHealthOnyxMeasurementHelper helper) {
        this.bodyMetricFactory = bodyMetricFactory;
        this.helper = helper;
    }
}
