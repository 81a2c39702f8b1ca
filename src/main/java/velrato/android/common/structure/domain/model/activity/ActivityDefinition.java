/*
 * An exercise definition, as the activity_definition table holds it.
 */
package velrato.android.common.structure.domain.model.activity;

public class ActivityDefinition {

    public long remoteId;
    public String name;
    public String thumbnail;
    public int kcalPerHour;
    public String equipmentKey;
    public String muscleGroupKey;
    public boolean cardio;
}
