/*
 * A workout plan: its description and, by day id, the activities of its days. A custom plan is
 * the user's own; a pro plan is for pro members.
 */
package velrato.android.common.structure.domain.model.plandefinition;

import java.util.LinkedHashMap;
import java.util.List;

import velrato.android.common.structure.domain.model.d.WorkoutActivity;

public class PlanDefinition {

    public Long localId;
    public Long remoteId;
    public String name;
    public String description;
    public String image;
    public PlanLevel level;
    public PlanType type;
    public int length;
    public boolean custom;
    public boolean pro;
    public LinkedHashMap<Integer, List<WorkoutActivity>> daysWithActivities = new LinkedHashMap<>();
}
