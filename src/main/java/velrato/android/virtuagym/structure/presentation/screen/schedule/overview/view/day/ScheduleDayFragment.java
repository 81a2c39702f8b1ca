/*
 * Shows one day of a schedule as an event list and serves as the SchedulePresenter's view. Its
 * arguments give the day in seconds, a schedule id and a start-loading flag. Only with that flag
 * set does it bind the list and adapter, register itself as the presenter's view, and on every
 * resume request that day's events. The request's result goes to EventsLoadedCallback or
 * EventsErrorCallback, which call back into this fragment. The hosting context must implement
 * EventItemClickListener.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.HeartRateConfig;
import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.interactor.EventsFilter;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.interactor.ScheduleInteractor;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter.EventsErrorCallback;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter.EventsLoadedCallback;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter.SchedulePresenter;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import rx.Observable;

public final class ScheduleDayFragment extends Fragment implements SchedulePresenter.View {
    /**
     * These are the argument keys for the day, the schedule id and the start-loading flag, read
     * back in onCreate.
     */
    public static final String keyDay;
    public static final String keyScheduleId;
    public static final String keyStartLoading;
    public static final Companion companion = new Companion();
    /**
     * This cache is created lazily on the first lookup and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;
    public EventAdapter adapter;
    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    private EventItemClickListener listener;
    @Inject
    public SchedulePresenter presenter;
    /**
     * Filled from the arguments in onCreate; it stays unset when the fragment has no arguments.
     */
    public Timestamp selectedDay;
    private long scheduleId;
    /**
     * The flag defaults to false, so without arguments the fragment inflates its layout but never
     * binds the list, registers with the presenter or loads events.
     */
    private boolean startLoading;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The hosting context implements this interface; onAttach rejects any context that does not.
     */
    public interface EventItemClickListener {
        void onEventClicked(ScheduleEvent scheduleEvent);
    }

    // Caches looked-up views by id until the view is destroyed
    private View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(Integer.valueOf(id));
        // A miss, or an id cached as null, leads to a fresh lookup. Before a view exists, nothing
        // is cached and null is returned.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection runs first so that presenter is already set by the time onViewCreated and
        // onResume use it.
        ComponentProvider.getComponent(getActivity()).inject(this);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The day is stored as seconds. A missing key reads as 0 for the day and the id,
                // and as false for the flag.
                Timestamp fromSeconds = Timestamp.fromSeconds(arguments.getLong(ScheduleDayFragment.keyDay));
                Intrinsics.checkExpressionValueIsNotNull(fromSeconds, "Timestamp.fromSeconds(it.getLong(ARG_DAY))");
                this.selectedDay = fromSeconds;
                this.scheduleId = arguments.getLong(ScheduleDayFragment.keyScheduleId);
                this.startLoading = arguments.getBoolean(ScheduleDayFragment.keyStartLoading);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_schedule_day, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Without the flag, the list keeps no adapter and the presenter's view is never set to
        // this fragment.
        if (this.startLoading) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.list);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is built after onAttach, so it captures the listener taken from the
            // host.
            this.adapter = new EventAdapter(this.listener);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.list);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "list");
            EventAdapter eventAdapter = this.adapter;
            if (eventAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            recyclerView2.setAdapter(eventAdapter);
            SchedulePresenter schedulePresenter = this.presenter;
            if (schedulePresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            Intrinsics.checkParameterIsNotNull(this, "view");
            // Registering here, after the list and adapter exist, is what lets the callbacks'
            // hideLoader, showEvents and showError reach this fragment.
            schedulePresenter.view = this;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SchedulePresenter schedulePresenter = this.presenter;
        if (schedulePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // onPause makes the same subscriptions call, so both leaving the foreground and
        // destruction pass through it.
        schedulePresenter.subscriptions.clear();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SchedulePresenter schedulePresenter = this.presenter;
        if (schedulePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        schedulePresenter.subscriptions.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume starts a new request, so returning to the screen reloads the selected day's
        // events.
        if (this.startLoading) {
            SchedulePresenter schedulePresenter = this.presenter;
            if (schedulePresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            SchedulePresenter.View view = schedulePresenter.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            // The loader is turned on and any earlier error text is hidden before the request,
            // which makes the list visible again.
            view.showLoader();
            view.hideError();
            rx.subscriptions.CompositeSubscription subscriptions = schedulePresenter.subscriptions;
            ScheduleInteractor scheduleInteractor = schedulePresenter.interactor;
            if (scheduleInteractor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interactor");
            }
            // The presenter's view is this fragment, so the day and id read back here are this
            // fragment's own arguments.
            Timestamp selectedDay = view.getSelectedDay();
            long scheduleId = view.getScheduleId();
            Intrinsics.checkParameterIsNotNull(selectedDay, "day");
            ScheduleRequester scheduleRequester = scheduleInteractor.scheduleRequester;
            if (scheduleRequester == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scheduleRequester");
            }
            if (scheduleInteractor.userDetails == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            }
            // Requests events for the current user, the selected day and the schedule id.
            // EventsFilter, built from the interactor, is then applied to the returned list.
            Observable eventsRequest = scheduleRequester.getEvents(HeartRateConfig.getUserId(), selectedDay, scheduleId).map(new EventsFilter(scheduleInteractor));
            Intrinsics.checkExpressionValueIsNotNull(eventsRequest, "scheduleRequester.getEve…efinition(filteredList) }");
            // The subscription is added to the presenter's subscriptions. Both callbacks receive
            // the presenter, so they reach this fragment through presenter.view.
            subscriptions.add(RxExtensions.applySchedulers(eventsRequest).subscribe(new EventsLoadedCallback(schedulePresenter), new EventsErrorCallback(schedulePresenter)));
        }
    }

    @Override
    public final void showEvents(List<ScheduleEvent> list) {
        Intrinsics.checkParameterIsNotNull(list, "events");
        EventAdapter eventAdapter = this.adapter;
        if (eventAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // submitList diffs the new list against the current one, so only rows that changed are
        // rebound.
        eventAdapter.submitList(list);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener throws here at attach time, not later on the
        // first click.
        if (context instanceof EventItemClickListener) {
            this.listener = (EventItemClickListener) context;
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        sb.append(context.toString());
        sb.append(" must implement OnEventItemClickedListener");
        throw new RuntimeException(sb.toString());
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference on detach means the fragment no longer points at the old host,
        // while an adapter that was already built keeps its own copy.
        this.listener = null;
    }

    @Override
    public final void showLoader() {
        BrandAwareLoader brandAwareLoader = (BrandAwareLoader) findCachedView(R.id.event_loader);
        Intrinsics.checkExpressionValueIsNotNull(brandAwareLoader, "event_loader");
        brandAwareLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoader() {
        BrandAwareLoader brandAwareLoader = (BrandAwareLoader) findCachedView(R.id.event_loader);
        Intrinsics.checkExpressionValueIsNotNull(brandAwareLoader, "event_loader");
        brandAwareLoader.setVisibility(View.GONE);
    }

    @Override
    public final long getScheduleId() {
        return this.scheduleId;
    }

    @Override
    public final Timestamp getSelectedDay() {
        Timestamp timestamp = this.selectedDay;
        if (timestamp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedDay");
        }
        return timestamp;
    }

    @Override
    public final void showError(String message) {
        // The error text and the list are never shown together: showing a message hides the list,
        // and hideError reverses both.
        Intrinsics.checkParameterIsNotNull(message, "message");
        TextView textView = (TextView) findCachedView(R.id.events_error_text);
        Intrinsics.checkExpressionValueIsNotNull(textView, "events_error_text");
        textView.setVisibility(View.VISIBLE);
        TextView messageView = (TextView) findCachedView(R.id.events_error_text);
        Intrinsics.checkExpressionValueIsNotNull(messageView, "events_error_text");
        messageView.setText(message);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list");
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void hideError() {
        TextView textView = (TextView) findCachedView(R.id.events_error_text);
        Intrinsics.checkExpressionValueIsNotNull(textView, "events_error_text");
        textView.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list");
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Clearing the cache stops lookups from returning views of the destroyed layout once a
            // new view is created.
            this.viewCache.clear();
        }
    }

    static {
        // The same strings are used when reading the arguments in onCreate, so a changed value
        // must match wherever the arguments are put.
        keyDay = "day";
        keyScheduleId = "schedule_id";
        keyStartLoading = "start_loading";
    }

}
