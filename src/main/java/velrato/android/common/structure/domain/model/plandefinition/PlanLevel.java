/*
 * The values of PlanDefinition.level; declaration order sets each ordinal, BEGINNER being 0.
 */
package velrato.android.common.structure.domain.model.plandefinition;

public enum PlanLevel {
    BEGINNER,
    INTERMEDIATE,
    ADVANCED,
    EXPERT
}
