/*
 * Waits for a reading of the NeoHealth Onyx scale and opens its result screen with it.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.measure.presenter;

import javax.inject.Inject;

import velrato.android.library.neohealth.device.NeoHealthOnyxScanner;
import velrato.android.library.neohealth.domain.callback.NeoHealthCallbackRegistry;
import velrato.android.library.neohealth.domain.model.onyx.measurement.NeoHealthMeasurement;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;

/**
 * Implementing the registry's Callback lets this presenter receive onMeasurement once it is
 * registered with the registry.
 */
public class NeoHealthOnyxMeasurePresenter implements NeoHealthCallbackRegistry.Callback {

    /**
     * Public so the screen can reach them; nothing in this class calls the registry or the scanner
     * itself.
     */
    public final NeoHealthCallbackRegistry callbackRegistry;
    public final NeoHealthOnyxScanner scanner;
    public final Navigator navigator;

    @Inject
    public NeoHealthOnyxMeasurePresenter(NeoHealthCallbackRegistry callbackRegistry, NeoHealthOnyxScanner scanner,
                                         Navigator navigator) {
        this.callbackRegistry = callbackRegistry;
        this.scanner = scanner;
        this.navigator = navigator;
    }

    @Override
    public void onMeasurement(NeoHealthMeasurement measurement) {
        // Each reading opens a new result screen with that measurement, built with the navigator's
        // activity as context, so that activity field must be set by the time a reading arrives.
        navigator.startActivity(NeoHealthOnyxMeasurementActivity.createIntent(navigator.activity, measurement));
    }
}
