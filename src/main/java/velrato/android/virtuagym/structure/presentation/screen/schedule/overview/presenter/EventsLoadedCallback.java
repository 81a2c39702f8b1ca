/*
 * Handles a successful schedule load for a SchedulePresenter. When the day's events arrive, it
 * hides the loader on the presenter's view. It then shows either the events or, for an empty list,
 * a localized "no events on day" message through the same showError slot.
 * ScheduleDayFragment.onResume subscribes it as the success half, paired with EventsErrorCallback.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter;

import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class EventsLoadedCallback implements Action1<List<ScheduleEvent>> {

    public EventsLoadedCallback(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This is the presenter whose view and resource retriever are read on every call; the fragment
     * passes in the presenter it injected.
     */
    final SchedulePresenter presenter;

    @Override
    public final void call(List<ScheduleEvent> list) {
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        SchedulePresenter.View view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        // The loader is hidden before branching, so it is turned off for both an empty and a
        // non-empty result.
        view.hideLoader();
        // An empty day becomes a message instead of an empty list, because
        // ScheduleDayFragment.showError also hides the RecyclerView.
        if (list.isEmpty()) {
            ResourceRetriever resourceRetriever = presenter.resourceRetriever;
            if (resourceRetriever == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
            }
            String string = resourceRetriever.getString(R.string.schedule_no_events_on_day);
            Intrinsics.checkExpressionValueIsNotNull(string, "resourceRetriever.getStr…chedule_no_events_on_day)");
            view.showError(string);
            return;
        }
        view.showEvents(list);
    }
}
