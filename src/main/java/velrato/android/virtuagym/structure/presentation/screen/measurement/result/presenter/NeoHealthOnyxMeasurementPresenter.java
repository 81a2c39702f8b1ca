/*
 * Presenter of the scale result screen: its model, the metrics it lists and where saving leads.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.presenter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.Collection;

import javax.inject.Inject;

import velrato.android.common.structure.domain.branding.BrandColor;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementModel;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;

/**
 * Built per injection with the activity it runs in, which is used here only for the accent color.
 */
public class NeoHealthOnyxMeasurementPresenter {

    /** The metrics the screen lists; the others are saved without being shown. */
    public static final Collection<String> SUPPORTED_METRIC_KEYS = Arrays.asList("weight", "fat", "fat_mass",
            "fat_free_mass", "visceral", "muscle_perc", "musclemass", "bonemass", "bodywater");

    /**
     * Not injected; the result screen has to assign itself here before the presenter reaches it.
     */
    public NeoHealthOnyxMeasurementActivity view;
    /**
     * The model holds the metrics to save in its bodyMetrics list, together with the factory and
     * helper it was built with.
     */
    public final NeoHealthOnyxMeasurementModel model;
    public final Navigator navigator;
    public final BrandColor accentColor;

    @Inject
    public NeoHealthOnyxMeasurementPresenter(NeoHealthOnyxMeasurementModel model, Navigator navigator, Activity activity) {
        this.model = model;
        this.navigator = navigator;
        // Read once from the activity's colorAccent resource when the presenter is built, so a
        // later theme change does not reach it.
        accentColor = new BrandColor(ContextCompat.getColor(activity, R.color.colorAccent));
    }
}
