/*
 * Screen that shows one heart rate measurement and serves as the presenter's view. Launched
 * through newIntent, it shows a saved measurement: the activity is loaded by its local id and the
 * graph points come from the database. Launched through newDraftIntent, it shows an unsaved draft.
 * The header activity is built from the local id, the definition remote id, the duration and the
 * device model, while the graph comes straight from the heart rate string in the extras. A save
 * button stores a draft, and leaving a draft asks for confirmation first. All Rx work goes into
 * the presenter's CompositeSubscription and is cancelled in onDestroy.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.db.activity.ActivityInserter;
import velrato.android.common.structure.domain.model.heartrate.HeartRate;
import velrato.android.common.structure.domain.model.heartrate.HeartRateMapper;
import velrato.android.common.structure.domain.model.heartrate.HeartRateParser;
import velrato.android.common.structure.domain.unit.Duration;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.common.structure.presentation.progresstracker.graph.model.GraphPoint;
import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.common.ui.dialog.ConfirmationDialog;
import velrato.android.library.neohealth.domain.model.NeoHealthDevice;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.info.HeartRateZoneInfoView;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateGraphView;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.interactor.HeartRateMeasurementInteractor;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.presenter.HeartRateMeasurementPresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HeartRateMeasurementActivity extends BaseActivity implements HeartRateMeasurementView {

    @BindView(io.intercom.android.sdk.R.id.toolbar)
    BrandAwareToolbar mToolbar;
    @BindView(R.id.graph)
    HeartRateGraphView mGraph;
    @BindView(R.id.heart_rate_min)
    HeartRateResultCircle mHeartRateMinimum;
    @BindView(R.id.heart_rate_avg)
    HeartRateResultCircle mHeartRateAverage;
    @BindView(R.id.heart_rate_max)
    HeartRateResultCircle mHeartRateMaximum;
    @BindView(io.intercom.android.sdk.R.id.thumbnail)
    ImageView mActivityThumbnail;
    @BindView(com.facebook.R.id.title)
    TextView mActivityTitle;
    @BindView(R.id.subtitle)
    TextView mActivitySubtitle;
    @BindView(R.id.heart_rate_info_container)
    HeartRateZoneInfoView mHeartRateZoneInfoView;
    @BindView(R.id.button_save)
    BrandAwareRaisedButton mSaveButton;

    @Inject
    public ImageLoader imageLoader;
    @Inject
    public HeartRateMeasurementPresenter presenter;

    /**
     * Saved-measurement launch: only the local id is set, so isDraft reads false.
     */
    public static Intent newIntent(Context context, long activityLocalId) {
        Intent intent = new Intent(context, HeartRateMeasurementActivity.class);
        intent.putExtra("extra_activity_local_id", activityLocalId);
        return intent;
    }

    /**
     * Draft launch: every value the screen needs is carried in extras, including the raw heart
     * rate string that is parsed again both when the screen opens and when it saves.
     */
    public static Intent newDraftIntent(Context context, HeartRateMeasurementDraft draft) {
        Intent intent = new Intent(context, HeartRateMeasurementActivity.class);
        intent.putExtra("extra_is_draft", true);
        intent.putExtra("extra_device_model", draft.deviceModel);
        intent.putExtra("extra_heart_rate_values", draft.heartRateValues);
        intent.putExtra("extra_duration", draft.duration);
        intent.putExtra("extra_activity_local_id", draft.activityLocalId);
        intent.putExtra("extra_activity_definition_remote_id", draft.definitionRemoteId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_heart_rate_measurement);
        // Injection must happen before the presenter field is used, and ButterKnife.bind before
        // any bound view such as mGraph is touched.
        ComponentProvider.getComponent(this).inject(this);
        ButterKnife.bind(this);
        initToolbar();
        setSupportActionBar(mToolbar);
        // The graph is switched to not draw a current-point marker.
        mGraph.showCurrentPoint = false;
        mHeartRateMinimum.setLabelResId(R.string.min);
        mHeartRateAverage.setLabelResId(R.string.average);
        mHeartRateMaximum.setLabelResId(R.string.max);
        final HeartRateMeasurementPresenter heartRatePresenter = presenter;
        // The presenter calls back into this activity through view, so this must be set before
        // either chain starts.
        heartRatePresenter.view = this;
        if (heartRatePresenter.view.isDraft()) {
            heartRatePresenter.view.showSaveButton();
            heartRatePresenter.view.hideToolbar();
            // The duration extra is read as seconds.
            Duration duration = new Duration(heartRatePresenter.view.getDuration(), TimeUnit.SECONDS);
            HeartRateMeasurementInteractor interactor = heartRatePresenter.interactor;
            long activityLocalId = heartRatePresenter.view.getActivityLocalId();
            long definitionRemoteId = heartRatePresenter.view.getDefinitionRemoteId();
            String externalOrigin = heartRatePresenter.view.getDeviceModel().getExternalOrigin();
            // Draft chain: load the activity, load its definition by remote id, create the draft
            // activity with duration and device origin, store it, then fill the header. Nothing is
            // done with the final value because every step's effect happens inside the map steps.
            Subscription subscription = interactor.loadActivity(activityLocalId)
                    .flatMap(interactor.new LoadDefinitionFunc(definitionRemoteId))
                    .map(interactor.new CreateActivityFunc(duration, externalOrigin))
                    .map(heartRatePresenter.new StoreMeasurementFunc())
                    .map(heartRatePresenter.new UpdateHeaderFunc())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), new ErrorHandler());
            heartRatePresenter.subscriptions.add(subscription);
            // The draft graph is drawn at once from the extras and does not wait for the chain
            // above.
            heartRatePresenter.showHeartRateData(HeartRateMapper.toGraphPoints(HeartRateParser.parse(heartRatePresenter.view.getHeartRateValues())));
            // Returns so that the saved-measurement setup below does not also run for a draft.
            return;
        }
        heartRatePresenter.view.hideSaveButton();
        heartRatePresenter.view.showToolbar();
        heartRatePresenter.startTime = System.currentTimeMillis();
        // Saved chain: load by local id, store, fill the header, query the heart rate points, then
        // show them with results delivered on the main thread.
        Subscription subscription = heartRatePresenter.interactor.loadActivity(heartRatePresenter.view.getActivityLocalId())
                .map(heartRatePresenter.new StoreMeasurementFunc())
                .map(heartRatePresenter.new UpdateHeaderFunc())
                .flatMap(heartRatePresenter.new LoadActivityFunc())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GraphPoint>>() {
                    @Override
                    public void call(List<GraphPoint> graphPoints) {
                        heartRatePresenter.showHeartRateData(graphPoints);
                    }
                }, new ErrorHandler());
        heartRatePresenter.subscriptions.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending load or save, so no result reaches a destroyed screen.
        presenter.subscriptions.clear();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_heart_rate_measurement, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the info item is handled here: it toggles the zone overlay and returns true to consume
     * the click. Every other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_item_info) {
            return super.onOptionsItemSelected(menuItem);
        }
        presenter.toggleZoneInfo();
        return true;
    }

    @OnClick(R.id.button_save)
    public void onSaveButtonClicked() {
        final HeartRateMeasurementPresenter heartRatePresenter = this.presenter;
        Action1<Object> onSaved = new Action1<Object>() {
            @Override
            public void call(Object result) {
                // The screen closes only after a successful save. Errors go to ErrorHandler and
                // the screen stays open.
                heartRatePresenter.view.closeScreen();
            }
        };
        // The heart rates are parsed from the draft extras, not from the loaded graph points.
        CompositeSubscription subscriptions = heartRatePresenter.subscriptions;
        List<HeartRate> heartRates = HeartRateParser.parse(heartRatePresenter.view.getHeartRateValues());
        HeartRateMeasurementInteractor interactor = heartRatePresenter.interactor;
        velrato.android.common.structure.domain.model.activity.Activity activity = heartRatePresenter.measurement;
        // Until the loading chain has stored the activity there is nothing to save.
        if (activity == null) {
            return;
        }
        // The same save function is used on both branches below. When a local id exists, a single
        // Integer is emitted so that the function runs once.
        HeartRateMeasurementInteractor.SaveHeartRateFunc saveFunc = interactor.new SaveHeartRateFunc(activity, heartRates);
        // An activity without a local id is inserted before its heart rate values are saved
        subscriptions.add((activity.info.localId == null ? ActivityInserter.insert(activity.info).flatMap(saveFunc)
                : ScalarSynchronousObservable.create(Integer.valueOf(0)).flatMap(saveFunc))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSaved, new ErrorHandler()));
    }

    /**
     * Overrides finish so that leaving goes through three cases. An open zone overlay is closed
     * first and the screen stays. A draft asks for confirmation before it is discarded. Anything
     * else closes at once.
     */
    public void finish() {
        final HeartRateMeasurementPresenter heartRatePresenter = presenter;
        if (heartRatePresenter.isInfoShown) {
            heartRatePresenter.toggleZoneInfo();
        } else if (heartRatePresenter.view.isDraft()) {
            ConfirmationDialog dialog = heartRatePresenter.dialogFactory.createConfirmationDialog(R.string.warning, R.string.heart_rate_leaving_warning);
            dialog.setListener(new ConfirmationDialog.Listener() {
                protected final void onConfirm() {
                    heartRatePresenter.view.closeScreen();
                }
            });
            dialog.show();
        } else {
            heartRatePresenter.view.closeScreen();
        }
    }

    /**
     * Calls super.finish directly, because calling this class's finish would loop back into the
     * overlay and confirmation checks. The slide-out transition is applied only to non-draft
     * screens.
     */
    public final void closeScreen() {
        super.finish();
        if (!isDraft()) {
            overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right);
        }
    }

    public final void setActivityInfo(String activityInfoJson) {
        Intent intent = getIntent();
        intent.putExtra("extra_activity_info_json", activityInfoJson);
        // The JSON is returned on the launching intent.
        setResult(RESULT_OK, intent);
    }

    public final void showHeartRate(int minValue) {
        mGraph.setMinValue(minValue);
    }

    public final void showGraphValues(List<GraphPoint> values) {
        mGraph.setGraphData(values);
    }

    /**
     * Each getter reads the launching intent. A missing extra gives 0, false or null, depending on
     * its type.
     */
    public final long getActivityLocalId() {
        return getIntent().getLongExtra("extra_activity_local_id", 0);
    }

    public final long getDefinitionRemoteId() {
        return getIntent().getLongExtra("extra_activity_definition_remote_id", 0);
    }

    public final boolean isDraft() {
        return getIntent().getBooleanExtra("extra_is_draft", false);
    }

    public final int getDuration() {
        return getIntent().getIntExtra("extra_duration", 0);
    }

    public final String getHeartRateValues() {
        return getIntent().getStringExtra("extra_heart_rate_values");
    }

    public final NeoHealthDevice.DeviceModel getDeviceModel() {
        return (NeoHealthDevice.DeviceModel) getIntent().getSerializableExtra("extra_device_model");
    }

    /**
     * Loads the thumbnail into a square sized by the thumb dimension, showing the default cardio
     * image until it arrives.
     */
    public final void loadThumbnail(String url) {
        imageLoader.load(url).resizeDimen(R.dimen.list_item_height_activity_thumb, R.dimen.list_item_height_activity_thumb).placeholder(R.drawable.img_activity_default_thumb_cardio).into(mActivityThumbnail);
    }

    public final void showTitle(String title) {
        mActivityTitle.setText(title);
    }

    public final void showSubtitle(String subtitle) {
        mActivitySubtitle.setText(subtitle);
    }

    public final void setMinHeartRate(int bpm) {
        mHeartRateMinimum.setHeartRate(bpm);
    }

    public final void setMaxHeartRate(int bpm) {
        mHeartRateMaximum.setHeartRate(bpm);
    }

    public final void setAverageHeartRate(int bpm) {
        mHeartRateAverage.setHeartRate(bpm);
    }

    /**
     * Changes only the overlay's alpha over 400 ms, not its visibility, and switches the toolbar
     * title. hideZoneInfo restores the title through initToolbar.
     */
    public final void showZoneInfo() {
        mToolbar.setTitle(R.string.heart_rate_zones_title);
        mHeartRateZoneInfoView.animate().alpha(1.0f).setDuration(400).start();
    }

    public final void hideZoneInfo() {
        initToolbar();
        mHeartRateZoneInfoView.animate().alpha(0.0f).setDuration(400).start();
    }

    public final void showSaveButton() {
        mSaveButton.setVisibility(View.VISIBLE);
    }

    public final void hideSaveButton() {
        mSaveButton.setVisibility(View.GONE);
    }

    /**
     * Shows a cancel button on the toolbar, which draft mode uses.
     */
    public final void hideToolbar() {
        displayCancelButton(mToolbar);
    }

    /**
     * Shows a back arrow on the toolbar, which saved mode uses.
     */
    public final void showToolbar() {
        displayBackArrow(mToolbar);
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.heart_rate_measurement_title);
    }
}
