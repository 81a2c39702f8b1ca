/*
 * An activity of a plan day, at its position in the day. A linked activity is done together
 * with the next one of its day, as a group.
 */
package velrato.android.common.structure.domain.model.d;

public class WorkoutActivity {

    public Long localId;
    public long definitionRemoteId;
    public String name;
    public int duration;
    public Long planDefinitionLocalId;
    public int dayId;
    public int position;
    public boolean linked;
}
