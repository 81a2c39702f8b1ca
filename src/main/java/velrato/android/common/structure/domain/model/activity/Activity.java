/*
 * An activity: one exercise of a definition, done on a day for a duration.
 */
package velrato.android.common.structure.domain.model.activity;

import velrato.android.common.structure.domain.unit.Duration;

public class Activity {

    public ActivityDefinition definition;
    public Info info = new Info();

    /** The energy burnt over the duration at the definition's hourly rate. */
    public int getKcal() {
        return Math.round(definition.kcalPerHour * info.duration.getValue() / 3600f);
    }

    /** What is stored of the activity itself; localId is null until it is stored. */
    public static class Info {
        public Long localId;
        public long definitionRemoteId;
        public Duration duration;
        public String externalOrigin;
    }
}
