/*
 * Looks up what the scale result screen needs to show a metric.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.model;

import javax.inject.Inject;

import velrato.android.common.structure.domain.db.bodymetricdefinition.BodyMetricDefinitionRepository;

public class NeoHealthOnyxMeasurementHelper {

    public final BodyMetricDefinitionRepository definitionRepository;

    @Inject
    public NeoHealthOnyxMeasurementHelper(BodyMetricDefinitionRepository definitionRepository) {
        this.definitionRepository = definitionRepository;
    }
}
