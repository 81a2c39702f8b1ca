/*
 * Loads the browser's list, page by page, and keeps the multi-selection and its add button.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.analytics.AnalyticsInteractor;
import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.common.structure.domain.db.rx.transformer.SchedulerTransformer;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.common.structure.presentation.widget.tooltip.TooltipPresenter;
import velrato.android.library.ui.activity.R;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserInteractor;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem;
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

/**
 * The view field must be set before any method that touches it is called. Selections survive
 * reloads because items compare by remote id.
 */
public class ActivityBrowserPresenter {

    /**
     * Set by the caller after construction. Every page result and every selection change is shown
     * through it.
     */
    public ActivityBrowserView view;
    public TooltipPresenter.TooltipProvider tooltipProvider;
    public final AnalyticsInteractor analyticsInteractor;
    public final BrandColor brandColor;
    public final TooltipPresenter tooltipPresenter;
    public final ResourceRetriever resourceRetriever;
    public final ActivityBrowserInteractor interactor;
    public final Navigator activityNavigator;
    /**
     * Holds the items chosen across all loads. Because entries match by remote id, a reloaded page
     * can re-mark them as selected.
     */
    public final List<ActivityBrowserItem> selectedItems = new ArrayList<>();
    /**
     * Holds every load subscription, so disposing it stops any load still running.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The subscription of the latest page load; null until the first load.
     */
    private Subscription loading;
    /**
     * The number of rows shown so far, used as the offset of the next page.
     */
    private int loadedCount;

    @Inject
    public ActivityBrowserPresenter(AnalyticsInteractor analyticsInteractor, TooltipPresenter tooltipPresenter,
                                    ResourceRetriever resourceRetriever, ActivityBrowserInteractor interactor,
                                    Navigator activityNavigator) {
        this.analyticsInteractor = analyticsInteractor;
        this.tooltipPresenter = tooltipPresenter;
        this.resourceRetriever = resourceRetriever;
        this.interactor = interactor;
        this.activityNavigator = activityNavigator;
        brandColor = activityNavigator.primaryColor;
    }

    public void setMuscleGroupFilter(String key, String name) {
        interactor.muscleGroupKey = key;
        view.setMuscleGroupFilterLabel(name);
    }

    /** Shows the first page for the current query and filters, dropping a load still under way. */
    public void loadActivities() {
        // Unsubscribing the earlier load keeps a late page from an old query from landing after
        // the new first page.
        if (loading != null) {
            loading.unsubscribe();
        }
        view.showLoader();
        load(0);
    }

    /**
     * Needs a load to have started first, since loading is read without a null check. A Single's
     * subscription reports unsubscribed once it has delivered or failed, so only one page load
     * runs at a time.
     */
    public void onListScrolledToEnd() {
        if (loading.isUnsubscribed()) {
            load(loadedCount);
        }
    }

    private void load(final int offset) {
        loading = interactor.load(offset)
                .compose(new SchedulerTransformer<List<ActivityBrowserItem>>())
                .subscribe(new Action1<List<ActivityBrowserItem>>() {
                    @Override
                    public void call(List<ActivityBrowserItem> items) {
                        for (ActivityBrowserItem item : items) {
                            // Fresh item objects get their check back here. contains uses
                            // ActivityBrowserItem.equals, so an item with the same remote id as a
                            // selected one is marked selected.
                            item.selected = selectedItems.contains(item);
                        }
                        // Example: offset 30 with 30 items gives 60, the next offset. A short last
                        // page of 12 gives 42, and a later empty page leaves it at 42.
                        loadedCount = offset + items.size();
                        // Later pages are appended without touching the loader, the empty state or
                        // the scroll position.
                        if (offset > 0) {
                            view.addItems(items);
                            return;
                        }
                        view.hideLoader();
                        view.showItems(items);
                        // An empty first page swaps the list for the no-content state.
                        if (items.isEmpty()) {
                            view.hideList();
                            view.showNoContent();
                        } else {
                            view.hideNoContent();
                            view.showList();
                            // A new first page, after a query or filter change, starts at the top.
                            view.scrollToTop();
                        }
                    }
                }, new ErrorHandler());
        // Failures go to ErrorHandler instead of the success callback, so the view is not updated
        // for a failed page.
        subscriptions.add(loading);
    }

    /**
     * Both methods mark the item itself and then refresh the add button from the selection's new
     * size.
     */
    public void selectItem(ActivityBrowserItem item) {
        item.selected = true;
        selectedItems.add(item);
        updateAddButton();
    }

    public void deselectItem(ActivityBrowserItem item) {
        item.selected = false;
        // Removes by remote id, so a reloaded copy of an item deselects the one selected earlier.
        selectedItems.remove(item);
        updateAddButton();
    }

    private void updateAddButton() {
        if (selectedItems.isEmpty()) {
            view.hideAddButton();
            return;
        }
        // The label is formatted with the selection's size; for example, three selected items pass
        // 3 to activity_browser_add_selected.
        view.setAddButtonText(resourceRetriever.getString(R.string.activity_browser_add_selected, selectedItems.size()));
        view.showAddButton();
    }
}
