/*
 * Handles a failed schedule load by hiding the loader on the presenter's view and replacing the
 * event list with a localized "schedule unavailable" message. It is the failure half of the
 * subscription ScheduleDayFragment.onResume builds, next to EventsLoadedCallback.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter;

import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.contrefitness.R;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class EventsErrorCallback implements Action1<Throwable> {

    public EventsErrorCallback(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    final SchedulePresenter presenter;

    @Override
    public final void call(Throwable error) {
        SchedulePresenter.View view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        view.hideLoader();
        ResourceRetriever resourceRetriever = presenter.resourceRetriever;
        if (resourceRetriever == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
        }
        String string = resourceRetriever.getString(R.string.schedule_unavailable);
        Intrinsics.checkExpressionValueIsNotNull(string, "resourceRetriever.getStr…ing.schedule_unavailable)");
        view.showError(string);
    }
}
