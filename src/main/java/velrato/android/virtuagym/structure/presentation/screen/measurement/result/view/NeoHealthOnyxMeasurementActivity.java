/*
 * Shows the body metrics from one scale measurement and lets the user save them. The measurement
 * arrives as JSON in an Intent extra. onCreate decodes it, has the model's factory turn eleven
 * fields into BodyMetric objects, and maps those with a known definition into list items. It keeps
 * only keys in SUPPORTED_METRIC_KEYS and hands them to the adapter. The model keeps the full
 * metric list, and onSaveButtonClicked inserts that list, then leaves for the progress tracker.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.R;
import com.google.gson.Gson;

import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.callback.EmptyCallback;
import velrato.android.common.structure.domain.db.bodymetric.InsertBodyMetricsAction;
import velrato.android.common.structure.domain.model.bodymetricdefinition.BodyMetricDefinition;
import velrato.android.common.structure.domain.model.bodymetric.BodyMetric;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.progresstracker.formatter.BodyMetricValueFormatter;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.library.neohealth.domain.model.onyx.measurement.NeoHealthMeasurement;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementHelper;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementItem;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementModel;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.presenter.NeoHealthOnyxMeasurementPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class NeoHealthOnyxMeasurementActivity extends BaseActivity {
    @BindView(io.intercom.android.sdk.R.id.toolbar) BrandAwareToolbar mToolbar;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.device_measurement_list) RecyclerView mMeasurementList;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.device_measurement_save) public Button mSaveButton;
    @BindView(R.id.image) public ImageView mImageView;

    @Inject
    public NeoHealthOnyxMeasurementPresenter presenter;
    /**
     * Created in onCreate; onCreate later replaces its items directly instead of going through the
     * presenter.
     */
    public NeoHealthOnyxMeasurementAdapter adapter;

    public static Intent createIntent(Context context, NeoHealthMeasurement measurement) {
        Intent intent = new Intent(context, NeoHealthOnyxMeasurementActivity.class);
        // Serialized with Gson because the measurement travels as a string extra; onCreate decodes
        // it back into the same class.
        intent.putExtra("extra_measurement", new Gson().toJson(measurement));
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the toolbar, list, button
        // and image in it.
        setContentView(velrato.android.virtuagym.pro.contrefitness.R.layout.activity_device_measurement_list);
        ComponentProvider.getComponent(this).inject(this);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(velrato.android.virtuagym.pro.contrefitness.R.string.new_data_received);
        displayCancelButton(mToolbar);

        adapter = new NeoHealthOnyxMeasurementAdapter();
        mMeasurementList.setLayoutManager(new LinearLayoutManager(this));
        mMeasurementList.setAdapter(adapter);

        // The presenter gets this activity as its view here, so the steps below can reach the
        // adapter, image and button through presenter.view.
        presenter.view = this;

        // Turn the measurement passed in the intent into body metrics
        NeoHealthOnyxMeasurementModel model = presenter.model;
        String json = presenter.view.getIntent().getStringExtra("extra_measurement");
        NeoHealthMeasurement measurement = new Gson().fromJson(json, NeoHealthMeasurement.class);
        // The size 11 matches the eleven assignments below. Each slot pairs a metric key with one
        // measurement field; weight, fat mass, fat-free mass, muscle mass and bone mass come from
        // their value fields. Array order is the order of the rows and of the saved list.
        BodyMetric[] bodyMetrics = new BodyMetric[11];
        bodyMetrics[0] = model.bodyMetricFactory.create("weight", measurement.weight.value);
        bodyMetrics[1] = model.bodyMetricFactory.create("fat", measurement.fatPercentage);
        bodyMetrics[2] = model.bodyMetricFactory.create("fat_mass", measurement.fatMass.value);
        bodyMetrics[3] = model.bodyMetricFactory.create("fat_free_mass", measurement.fatFreeMass.value);
        bodyMetrics[4] = model.bodyMetricFactory.create("visceral", measurement.visceralFat);
        bodyMetrics[5] = model.bodyMetricFactory.create("muscle_perc", measurement.musclePercentage);
        bodyMetrics[6] = model.bodyMetricFactory.create("musclemass", measurement.muscleMass.value);
        bodyMetrics[7] = model.bodyMetricFactory.create("daily_calorie_advice", measurement.dailyCalorieAdvice);
        bodyMetrics[8] = model.bodyMetricFactory.create("bonemass_percent", measurement.boneMassPercentage);
        bodyMetrics[9] = model.bodyMetricFactory.create("bonemass", measurement.boneMass.value);
        bodyMetrics[10] = model.bodyMetricFactory.create("bodywater", measurement.bodyWater);
        // Arrays.asList wraps the array in a fixed-size list, so later code cannot add metrics to
        // or remove them from the model's list.
        model.bodyMetrics = Arrays.asList(bodyMetrics);

        presenter.view.mImageView.setImageResource(velrato.android.library.neohealth.R.drawable.neo_health_onyx_detail);

        NeoHealthOnyxMeasurementHelper helper = presenter.model.helper;
        List<BodyMetric> metrics = presenter.model.bodyMetrics;
        List<NeoHealthOnyxMeasurementItem> allItems = new ArrayList<>();
        for (int i = 0; i < metrics.size(); i++) {
            BodyMetric bodyMetric = metrics.get(i);
            BodyMetricDefinition definition;
            NeoHealthOnyxMeasurementItem item;
            // A metric becomes a row only if it is non-null and its key has a definition in the
            // repository. The definition supplies the display name and key, and the formatter uses
            // it to turn the value into text.
            if (bodyMetric != null && (definition = helper.definitionRepository.findByKey(bodyMetric.typeKey)) != null) {
                item = new NeoHealthOnyxMeasurementItem(definition.name, definition.key,
                        BodyMetricValueFormatter.format(bodyMetric, definition), bodyMetric.hasValue());
            } else {
                item = null;
            }
            if (item != null) {
                allItems.add(item);
            }
        }

        // Only keep the metrics the presenter supports
        List<NeoHealthOnyxMeasurementItem> items = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            NeoHealthOnyxMeasurementItem item = allItems.get(i);
            // Filtering happens after the items are built. If SUPPORTED_METRIC_KEYS held only
            // weight and fat, the list would show two rows, while the model still holds all eleven
            // entries for saving.
            if (NeoHealthOnyxMeasurementPresenter.SUPPORTED_METRIC_KEYS.contains(item.key)) {
                items.add(item);
            }
        }

        NeoHealthOnyxMeasurementAdapter measurementAdapter = presenter.view.adapter;
        // The items list is replaced wholesale, so notifyDataSetChanged is what makes the list
        // redraw.
        measurementAdapter.items = items;
        measurementAdapter.notifyDataSetChanged();

        // The save button takes the presenter's accent color as its background.
        presenter.view.mSaveButton.setBackgroundColor(presenter.accentColor.getColor());
    }

    @OnClick(velrato.android.virtuagym.pro.contrefitness.R.id.device_measurement_save)
    public void onSaveButtonClicked() {
        // Saves every metric held in the model, not only the rows shown. The EmptyCallback means
        // this screen does not react to the result.
        InsertBodyMetricsAction.create(presenter.model.bodyMetrics).execute(new EmptyCallback());

        // Stores weight under the first selected-metric user setting before navigating away.
        CommonApplication.prefs.putString("usersettings.selected_metric_1", "weight");

        // The screen is closed first, and the progress tracker is then opened with the flags true
        // and false.
        presenter.navigator.finishScreen();
        presenter.navigator.openProgressTracker(true, false);
    }
}
