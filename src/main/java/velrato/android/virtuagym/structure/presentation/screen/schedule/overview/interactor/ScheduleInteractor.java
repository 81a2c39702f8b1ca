/*
 * What the schedule screen loads its events through: the server requester and the signed-in
 * user's details.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.interactor;

import javax.inject.Inject;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.structure.domain.api.schedule.requester.ScheduleRequester;

public class ScheduleInteractor {

    @Inject
    public ScheduleRequester scheduleRequester;
    @Inject
    public UserDetails userDetails;

    @Inject
    public ScheduleInteractor() {
    }
}
