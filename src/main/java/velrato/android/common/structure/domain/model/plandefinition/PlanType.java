/*
 * The values of PlanDefinition.type; declaration order sets each ordinal, POWER being 0.
 */
package velrato.android.common.structure.domain.model.plandefinition;

public enum PlanType {
    POWER,
    VITALITY,
    PERFORMANCE,
    REHAB
}
