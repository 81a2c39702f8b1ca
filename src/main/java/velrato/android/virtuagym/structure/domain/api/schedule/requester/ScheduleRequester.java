/*
 * Asks the server for a user's events of one schedule on one day.
 */
package velrato.android.virtuagym.structure.domain.api.schedule.requester;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

public class ScheduleRequester {

    private final ApiClient apiClient;

    @Inject
    public ScheduleRequester(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The day is its first second; a negative schedule id asks for every schedule of the user. */
    public Observable<List<ScheduleEvent>> getEvents(final int userId, final Timestamp day, final long scheduleId) {
        return Observable.fromCallable(new Callable<List<ScheduleEvent>>() {
            @Override
            public List<ScheduleEvent> call() throws Exception {
                return apiClient.get("/users/" + userId + "/schedules/" + scheduleId + "/events?day=" + day.getSeconds(),
                        new TypeToken<List<ScheduleEvent>>() { }.getType());
            }
        });
    }
}
