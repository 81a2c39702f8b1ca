/*
 * One event of a club schedule as the server sends it: what it is, when it runs, how full it is
 * and whether the user has done it.
 */
package velrato.android.virtuagym.structure.domain.model.schedule;

import android.text.TextUtils;

import velrato.android.common.structure.data.time.Timestamp;

public class ScheduleEvent {

    public long id;
    public String title;
    public String subtitle;
    public boolean done;
    public Timestamp startTime;
    public Timestamp endTime;
    public String imageUrl;
    public String customImageUrl;
    /** Null when the event takes any number of participants. */
    public Integer maxParticipants;
    public int participantCount;

    public boolean hasCustomImage() {
        return !TextUtils.isEmpty(customImageUrl);
    }

    public String getCustomImageUrl() {
        return customImageUrl;
    }
}
