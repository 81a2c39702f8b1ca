/*
 * The presenter of one schedule day page. The page makes itself the view, loads its events through
 * the interactor into the subscriptions, and the events callbacks report back through the view.
 * Each page injects its own presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.interactor.ScheduleInteractor;

public class SchedulePresenter {

    public View view;
    @Inject
    public ResourceRetriever resourceRetriever;
    @Inject
    public ScheduleInteractor interactor;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public SchedulePresenter() {
    }

    public interface View {
        void showEvents(List<ScheduleEvent> events);

        void showLoader();

        void hideLoader();

        long getScheduleId();

        Timestamp getSelectedDay();

        void showError(String message);

        void hideError();
    }
}
