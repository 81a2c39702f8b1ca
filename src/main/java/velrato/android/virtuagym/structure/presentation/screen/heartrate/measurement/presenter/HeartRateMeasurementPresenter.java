/*
 * Keeps the state behind the heart rate measurement screen and turns activity and heart rate data
 * into calls on the view. The screen builds Rx chains from the inner functions in a fixed order:
 * StoreMeasurementFunc stores the activity, UpdateHeaderFunc fills the header, and
 * LoadActivityFunc loads the saved heart rate points. showHeartRateData then derives minimum,
 * maximum and average from the points and pushes them to the view. The view field must be set
 * before any function runs, because every one of them calls into it. The subscriptions and the
 * stored measurement are shared with the screen, which adds, clears and reads them.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.presenter;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.DurationFormatter;
import velrato.android.common.structure.data.db.QueryBuilder;
import velrato.android.common.structure.domain.analytics.AnalyticsInteractor;
import velrato.android.common.structure.domain.db.activity.ActivityTable;
import velrato.android.common.structure.domain.db.heartrate.HeartRateRepository;
import velrato.android.common.structure.domain.db.heartrate.HeartRateTable;
import velrato.android.common.structure.domain.model.activity.Activity;
import velrato.android.common.structure.domain.model.heartrate.HeartRateMapper;
import velrato.android.common.structure.domain.model.heartrate.HeartRateParser;
import velrato.android.common.structure.presentation.progresstracker.graph.model.GraphPoint;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.common.ui.dialog.DialogFactory;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.interactor.HeartRateMeasurementInteractor;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class HeartRateMeasurementPresenter {

    @Inject
    public DialogFactory dialogFactory;
    public Navigator navigator;
    @Inject
    public HeartRateMeasurementInteractor interactor;
    /**
     * Collects the screen's load and save subscriptions so that onDestroy can cancel them all at
     * once.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set to the current wall-clock time in milliseconds when a saved, non-draft measurement
     * starts loading.
     */
    public long startTime;
    public HeartRateMeasurementView view;
    public AnalyticsInteractor analyticsInteractor;
    @Inject
    public ResourceRetriever resources;
    /**
     * Filled by StoreMeasurementFunc; the save handler returns without saving while this is still
     * null.
     */
    public Activity measurement;
    public HeartRateMapper heartRateMapper;
    public HeartRateParser heartRateParser;
    /**
     * Tracks whether the zone info overlay is visible; both toggleZoneInfo and the screen's finish
     * read it.
     */
    public boolean isInfoShown = false;

    @Inject
    public HeartRateMeasurementPresenter() {
    }

    /**
     * Fills the header with the thumbnail URL (image base URL plus fixed path plus the
     * definition's thumbnail), the title, and a subtitle of formatted duration and kcal joined by
     * a space, then passes the activity on unchanged.
     */
    public final class UpdateHeaderFunc implements Func1<Activity, Activity> {
        public UpdateHeaderFunc() {
        }

        @Override
        public final Activity call(Activity activity) {
            String path = activity.definition.thumbnail;
            view.loadThumbnail(CommonApplication.config.getImageBaseUrl() + "/thumb//activity/thumb/hd/" + path);
            view.showTitle(activity.definition.name);
            int duration = activity.info.duration.getValue();
            int kcal = activity.getKcal();
            String kcalText = resources.getString(R.string.activity_kcals, kcal);
            String durationText = DurationFormatter.format(resources.getContext(), duration);
            view.showSubtitle(String.format(Locale.ENGLISH, "%s %s", durationText, kcalText));
            return activity;
        }
    }

    /**
     * Queries the heart rate rows for the activity's local id, maps them to results, and hands
     * them to the interactor's HeartRateDataFunc, which yields the graph points for this activity.
     */
    public final class LoadActivityFunc implements Func1<Activity, Observable<List<GraphPoint>>> {
        public LoadActivityFunc() {
        }

        @Override
        public final Observable<List<GraphPoint>> call(Activity activity) {
            HeartRateMeasurementInteractor measurementInteractor = interactor;
            HeartRateRepository repository = measurementInteractor.heartRateRepository;
            long localId = activity.info.localId;
            // Heart rate data joined with the activity table, filtered on the activity's local id
            QueryBuilder queryBuilder = new QueryBuilder().selectAll().append("FROM", HeartRateTable.getTableName()).append("LEFT JOIN", ActivityTable.getTableName());
            // Builds the table-qualified column name, such as activity table plus "." plus its
            // local id column, so the WHERE clause names the activity table's column even though
            // two tables are joined.
            StringBuilder sb = new StringBuilder();
            sb.append(ActivityTable.getTableName());
            sb.append(".");
            return repository.select(queryBuilder.append("ON", HeartRateRepository.getActivityJoinCondition()).append("WHERE", sb.append(ActivityTable.getLocalIdColumn()).toString()).equalTo(localId).build()).map(repository.new ResultMapper()).flatMap(measurementInteractor.new HeartRateDataFunc(activity)).doOnEach(new Observer<Object>() {
                public final void onCompleted() {
                }

                public final void onError(Throwable throwable) {
                }

                public final void onNext(Object value) {
                }
            });
        }
    }

    /**
     * Records the activity on the presenter, so the save button has something to save, and passes
     * it through unchanged.
     */
    public final class StoreMeasurementFunc implements Func1<Activity, Activity> {
        public StoreMeasurementFunc() {
        }

        @Override
        public final Activity call(Activity activity) {
            measurement = activity;
            return activity;
        }
    }

    /**
     * Shows or hides the overlay according to the current flag, then flips the flag, so the calls
     * alternate.
     */
    public final void toggleZoneInfo() {
        if (isInfoShown) {
            view.hideZoneInfo();
        } else {
            view.showZoneInfo();
        }
        isInfoShown = !isInfoShown;
    }

    /**
     * Rounds each point, then tracks the max and the min and sums the rounded values. Example:
     * 72.4, 80.6, 65 round to 72, 81, 65, which gives max 81, min 65 and average round(218/3)=73.
     * A rounded 0 counts as "no min yet", so the next value replaces it. An empty list gives 0 for
     * min and max and NaN for the average, which Math.round turns into 0.
     */
    public final void showHeartRateData(List<GraphPoint> list) {
        float sum = 0.0f;
        int max = 0;
        int min = 0;
        for (GraphPoint point : list) {
            int round = Math.round(point.value);
            if (round > max) {
                max = round;
            }
            if (min == 0 || round < min) {
                min = round;
            }
            sum += (float) round;
        }
        int average = Math.round(sum / ((float) list.size()));
        view.setMinHeartRate(min);
        view.setMaxHeartRate(max);
        view.setAverageHeartRate(average);
        // The graph's lower bound is set to the measured minimum.
        view.showHeartRate(min);
        view.showGraphValues(list);
    }
}
