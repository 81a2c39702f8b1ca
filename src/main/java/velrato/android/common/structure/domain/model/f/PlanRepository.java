/*
 * PlanRepository keeps no state; Dagger builds it through its empty @Inject constructor.
 */
package velrato.android.common.structure.domain.model.f;

import javax.inject.Inject;

public class PlanRepository {

    @Inject
    public PlanRepository() {
    }
}
